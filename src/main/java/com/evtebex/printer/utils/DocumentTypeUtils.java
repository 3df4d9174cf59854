/*
 * Identifies a file's MIME type from both its content and its name. At class load, a static block
 * fills one ordered table of FileInfo entries. Each entry holds a MIME type, its extensions, and
 * the lowercase spaced hex text of leading bytes that mark it. getMimeType reads the first 10
 * bytes of a file and turns them into that same hex form through bytesToHexString. It takes the
 * extension through getFileExtension, then walks the table in order until one entry both matches
 * the bytes and lists the extension. The remaining helpers split a path at its last File.separator
 * and its last dot.
 */
package com.evtebex.printer.utils;

import com.mx.norvaNo.Utils.RBQLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Exposes only static members. The static block runs during class initialization, so the table is
 * complete before any static method here can execute.
 */
public class DocumentTypeUtils {
    /**
     * Ordered lookup table shared by every caller. Only getAllFileType adds to it, and getMimeType
     * only reads it, so entry order decides the result whenever more than one entry would accept
     * the same bytes and extension.
     */
    private static final List<FileInfo> fileInfoLists = new ArrayList<>();

    static {
        // Runs once, when the class is initialized, so getMimeType never sees a partly filled
        // table.
        getAllFileType();
    }

    /**
     * The private constructor blocks instantiation; all access goes through the static methods.
     */
    private DocumentTypeUtils() {
    }
    /**
     * Registers each known type in the same three steps. It creates a FileInfo for a MIME type,
     * adds its extensions and signatures, then appends the entry to fileInfoLists. Signatures are
     * written as lowercase hex byte pairs separated by single spaces, the form bytesToHexString
     * produces, because getMimeType compares them as plain string prefixes. An entry with several
     * extensions or signatures accepts a file when any one signature and any one extension fit.
     */
    private static void getAllFileType() {
        // One variable is reused for every entry. Each block assigns a fresh FileInfo before
        // adding to it, so no entry inherits another entry's extensions or signatures.
        FileInfo fileInfo = null;

        // First entry in the table, so it is tested first for every file; a file accepted here
        // never reaches later entries.
        fileInfo = new FileInfo("video/3gpp");
        fileInfo.addExtend("3gp");
        fileInfo.addSignature("00 00 00 14 66 74 79 70");
        // Same text as the line above, so addSignature drops it. The same happens on the next pair
        // of lines, leaving this entry with two signatures, not four.
        fileInfo.addSignature("00 00 00 14 66 74 79 70");
        fileInfo.addSignature("00 00 00 20 66 74 79 70");
        fileInfo.addSignature("00 00 00 20 66 74 79 70");
        fileInfoLists.add(fileInfo);

        // '00 00 00 18 66 74 79 70' is registered both here and for m4v. For a file beginning with
        // those bytes, the extension alone chooses between the two entries.
        fileInfo = new FileInfo("video/mp4");
        fileInfo.addExtend("mp4");
        fileInfo.addSignature("00 00 00 14 66 74 79 70 69 73 6f 6d");
        fileInfo.addSignature("00 00 00 18 66 74 79 70");
        fileInfo.addSignature("00 00 00 1c 66 74 79 70");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/3gpp2");
        fileInfo.addExtend("3g2");
        fileInfo.addSignature("00 00 00 14 66 74 79 70");
        fileInfo.addSignature("00 00 00 20 66 74 79 70");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/x-m4v");
        fileInfo.addExtend("m4v");
        fileInfo.addSignature("00 00 00 18 66 74 79 70");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/mp4");
        fileInfo.addExtend("m4a");
        fileInfo.addSignature("00 00 00 20 66 74 79 70 4d 34 41");
        fileInfoLists.add(fileInfo);

        // This entry and the following spl entry register the same signature. A file with these
        // leading bytes is answered as ico only when its extension is ico.
        fileInfo = new FileInfo("image/x-icon");
        fileInfo.addExtend("ico");
        fileInfo.addSignature("00 00 01 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-futuresplash");
        fileInfo.addExtend("spl");
        fileInfo.addSignature("00 00 01 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/mpeg");
        fileInfo.addExtend("mpg");
        fileInfo.addSignature("00 00 01 b3");
        fileInfo.addSignature("00 00 01 ba");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/x-ms-vob");
        fileInfo.addExtend("vob");
        fileInfo.addSignature("00 00 01 ba");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.lotus-1-2-3");
        fileInfo.addExtend("123");
        fileInfo.addSignature("00 00 1a 00 05 10 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.quark.quarkxpress");
        fileInfo.addExtend("qxd");
        fileInfo.addSignature("00 00 49 49 58 50 52");
        fileInfo.addSignature("00 00 4d 4d 58 50 52");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-font-ttf");
        fileInfo.addExtend("ttf");
        fileInfo.addSignature("00 01 00 00 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-msmoney");
        fileInfo.addExtend("mny");
        // At 19 pairs this text is 56 characters, longer than the 29-character fileCode built from
        // 10 bytes. It can therefore match only through signature.startsWith(fileCode), when the
        // file's ten bytes equal its first ten pairs.
        fileInfo.addSignature("00 01 00 00 4d 53 49 53 41 4d 20 44 61 74 61 62 61 73 65");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-msaccess");
        fileInfo.addExtend("mdb");
        fileInfo.addSignature("00 01 00 00 53 74 61 6e 64 61 72 64 20 4a 65 74 20 44 42");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/x-fli");
        fileInfo.addExtend("fli");
        fileInfo.addSignature("00 11");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/x-rgb");
        fileInfo.addExtend("rgb");
        fileInfo.addSignature("01 da 01 01 00 03");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/xml-dtd");
        fileInfo.addExtend("dtd");
        fileInfo.addSignature("07 64 74 32 64 64 74 64");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/x-pcx");
        fileInfo.addExtend("pcx");
        fileInfo.addSignature("0a 02 01 01");
        fileInfo.addSignature("0a 03 01 01");
        fileInfo.addSignature("0a 05 01 01");
        fileInfoLists.add(fileInfo);

        // Two extensions here mean a file whose bytes fit any of these signatures is accepted as
        // msword when its extension is doc or dot.
        fileInfo = new FileInfo("application/msword");
        fileInfo.addExtend("doc");
        fileInfo.addExtend("dot");
        fileInfo.addSignature("0d 44 4f 43");
        fileInfo.addSignature("cf 11 e0 a1 b1 1a e1 00");
        fileInfo.addSignature("d0 cf 11 e0 a1 b1 1a e1");
        fileInfo.addSignature("dba52d00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.ms-works");
        fileInfo.addExtend("wks");
        fileInfo.addExtend("wps");
        fileInfo.addSignature("0e 57 4b 53");
        fileInfo.addSignature("ff 00 02 00 04 04 05 54");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.nitf");
        fileInfo.addExtend("ntf");
        fileInfo.addSignature("1a 00 00");
        fileInfo.addSignature("30 31 4f 52 44 4e 41 4e");
        fileInfo.addSignature("4e 49 54 46 30");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.lotus-notes");
        fileInfo.addExtend("nsf");
        fileInfo.addSignature("1a 00 00 04 00 00");
        fileInfo.addSignature("4e 45 53 4d 1a 01");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-freearc");
        fileInfo.addExtend("arc");
        fileInfo.addSignature("1a 02");
        fileInfo.addSignature("1a 03");
        fileInfo.addSignature("1a 04");
        fileInfo.addSignature("1a 08");
        fileInfo.addSignature("1a 09");
        fileInfo.addSignature("41 72 43 01");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/webm");
        fileInfo.addExtend("webm");
        fileInfo.addSignature("1a 45 df a3");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/x-matroska");
        fileInfo.addExtend("mkv");
        fileInfo.addSignature("1a 45 df a3 93 42 82 88");
        fileInfoLists.add(fileInfo);

        // The signature 'd0 cf 11 e0 a1 b1 1a e1' is registered here, for msword, and for the
        // powerpoint, excel, adpcm, approach, publisher and visio entries. For files starting with
        // it, the extension decides which entry answers.
        fileInfo = new FileInfo("application/x-msdownload");
        fileInfo.addExtend("msi");
        fileInfo.addExtend("com");
        fileInfo.addExtend("dll");
        fileInfo.addExtend("exe");
        fileInfo.addSignature("23 20");
        fileInfo.addSignature("d0 cf 11 e0 a1 b1 1a e1");
        fileInfo.addSignature("4d 5a");
        // Single-byte signatures match any file whose first byte has that value. For example, a
        // fileCode beginning 'e8 ' fits here, so this entry relies on the extension check (msi,
        // com, dll or exe) to avoid claiming unrelated files.
        fileInfo.addSignature("e8");
        fileInfo.addSignature("e9");
        fileInfo.addSignature("eb");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/silk");
        fileInfo.addExtend("sil");
        fileInfo.addSignature("23 21 53 49 4c 4b 0a");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/postscript");
        fileInfo.addExtend("eps");
        fileInfo.addSignature("25 21 50 53 2d 41 64 6f");
        fileInfo.addSignature("c5 d0 d3 c6");
        fileInfoLists.add(fileInfo);

        // pdf and the following fdf entry share this signature. Since the table is ordered, a .pdf
        // file stops here, and a .fdf file fails this entry's extension check and is answered by
        // the next one.
        fileInfo = new FileInfo("application/pdf");
        fileInfo.addExtend("pdf");
        fileInfo.addSignature("25 50 44 46");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.fdf");
        fileInfo.addExtend("fdf");
        fileInfo.addSignature("25 50 44 46");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/mac-binhex40");
        fileInfo.addExtend("hqx");
        fileInfo.addSignature("28 54 68 69 73 20 66 69");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("text/plain");
        fileInfo.addExtend("log");
        fileInfo.addSignature("00 2a 2a 2a 20 20 49 6e 73");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.rn-realmedia");
        fileInfo.addExtend("rm");
        fileInfo.addSignature("2e 52 4d 46");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.rn-realmedia-vbr");
        fileInfo.addExtend("rmvb");
        fileInfo.addSignature("2e 52 4d 46");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/x-pn-realaudio");
        fileInfo.addExtend("ra");
        fileInfo.addExtend("ram");
        fileInfo.addSignature("2e 52 4d 46 00 00 00 12");
        fileInfo.addSignature("2e 72 61 fd 00");
        fileInfo.addSignature("72 74 73 70 3a 2f 2f");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/basic");
        fileInfo.addExtend("au");
        fileInfo.addSignature("2e 73 6e 64");
        fileInfo.addSignature("64 6e 73 2e");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.epson.msf");
        fileInfo.addExtend("msf");
        fileInfo.addSignature("2f 2f 20 3c 21 2d 2d 20 3c 6d 64 62 3a 6d 6f 72 6b 3a 7a");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.ms-pki.seccat");
        fileInfo.addExtend("cat");
        // A one-pair signature, so only the file's first byte and a cat extension decide this
        // entry.
        fileInfo.addSignature("30");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/x-ms-asf");
        fileInfo.addExtend("asf");
        fileInfo.addExtend("asx");
        fileInfo.addSignature("30 26 b2 75 8e 66 cf 11");
        // Another one-pair signature; combined with the asf or asx extension it accepts any file
        // starting with that byte.
        fileInfo.addSignature("3c");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/x-ms-wma");
        fileInfo.addExtend("wma");
        fileInfo.addSignature("30 26 b2 75 8e 66 cf 11");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/x-ms-wmv");
        fileInfo.addExtend("wmv");
        fileInfo.addSignature("30 26 b2 75 8e 66 cf 11");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-mswrite");
        fileInfo.addExtend("wri");
        fileInfo.addSignature("31 be");
        fileInfo.addSignature("32 be");
        fileInfo.addSignature("be 00 00 00 ab");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-7z-compressed");
        fileInfo.addExtend("7z");
        fileInfo.addSignature("37 7a bc af 27 1c");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/vnd.adobe.photoshop");
        fileInfo.addExtend("psd");
        fileInfo.addSignature("38 42 50 53");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/xml");
        fileInfo.addExtend("xml");
        fileInfo.addSignature("3c 3f 78 6d 6c 20 76 65 72 73 69 6f 6e 3d 22 31 2e 30 22 3f 3e");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.framemaker");
        fileInfo.addExtend("fm");
        fileInfo.addSignature("3c 4d 61 6b 65 72 46 69");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.mif");
        fileInfo.addExtend("mif");
        fileInfo.addSignature("3c 4d 61 6b 65 72 46 69");
        fileInfo.addSignature("56 65 72 73 69 6f 6e 20");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/gpx+xml");
        fileInfo.addExtend("gpx");
        fileInfo.addSignature("3c 67 70 78 20 76 65 72 73 69 6f 6e 3d 22 31 2e");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/winhlp");
        fileInfo.addExtend("hlp");
        fileInfo.addSignature("3f 5f 03 00");
        fileInfo.addSignature("4c 4e 02 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/vnd.dwg");
        fileInfo.addExtend("dwg");
        fileInfo.addSignature("41 43 31 30");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.lotus-organizer");
        fileInfo.addExtend("org");
        fileInfo.addSignature("41 4f 4c 56 4d 31 30 30");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("text/x-vcard");
        fileInfo.addExtend("vcf");
        fileInfo.addSignature("42 45 47 49 4e 3a 56 43");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/octet-stream");
        fileInfo.addExtend("bin");
        fileInfo.addExtend("dms");
        fileInfo.addExtend("mar");
        fileInfo.addSignature("42 4c 49 32 32 33");
        fileInfo.addSignature("44 4d 53 21");
        fileInfo.addSignature("4d 41 52 31 00");
        fileInfo.addSignature("4d 41 52 43");
        fileInfo.addSignature("4d 41 72 30 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/bmp");
        fileInfo.addExtend("bmp");
        fileInfo.addSignature("42 4d");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-mobipocket-ebook");
        fileInfo.addExtend("prc");
        fileInfo.addSignature("42 4f 4f 4b 4d 4f 42 49");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-bzip2");
        fileInfo.addExtend("bz2");
        fileInfo.addSignature("42 5a 68");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-iso9660-image");
        fileInfo.addExtend("iso");
        fileInfo.addSignature("43 44 30 30 31");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/mac-compactpro");
        fileInfo.addExtend("cpt");
        fileInfo.addSignature("43 50 54 37 46 49 4c 45");
        fileInfo.addSignature("43 50 54 46 49 4c 45");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-shockwave-flash");
        fileInfo.addExtend("swf");
        fileInfo.addSignature("43 57 53");
        fileInfo.addSignature("46 57 53");
        fileInfo.addSignature("5a 57 53");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-cdlink");
        fileInfo.addExtend("vcd");
        fileInfo.addSignature("45 4e 54 52 59 56 43 44");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/vnd.ms-modi");
        fileInfo.addExtend("mdi");
        fileInfo.addSignature("45 50");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/x-flv");
        fileInfo.addExtend("flv");
        fileInfo.addSignature("46 4c 56");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/x-aiff");
        fileInfo.addExtend("aiff");
        fileInfo.addSignature("46 4f 52 4d 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("message/rfc822");
        fileInfo.addExtend("eml");
        fileInfo.addSignature("46 72 6f 6d");
        fileInfo.addSignature("52 65 74 75 72 6e 2d 50");
        fileInfo.addSignature("58 2d");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/gif");
        fileInfo.addExtend("gif");
        fileInfo.addSignature("47 49 46 38");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/tiff");
        fileInfo.addExtend("tif");
        fileInfo.addExtend("tiff");
        fileInfo.addSignature("49 20 49");
        fileInfo.addSignature("49 49 2a 00");
        fileInfo.addSignature("4d 4d 00 2a");
        fileInfo.addSignature("4d 4d 00 2b");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/mpeg");
        fileInfo.addExtend("mp3");
        fileInfo.addSignature("49 44 33");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.ms-cab-compressed");
        fileInfo.addExtend("cab");
        fileInfo.addSignature("49 53 63 28");
        fileInfo.addSignature("4d 53 43 46");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.ms-htmlhelp");
        fileInfo.addExtend("chm");
        fileInfo.addSignature("49 54 53 46");
        fileInfoLists.add(fileInfo);

        // This jar entry sits before the zip and office entries that share '50 4b 03 04'. A file
        // with those bytes is tested here first and falls through unless its extension is jar.
        fileInfo = new FileInfo("application/java-archive");
        fileInfo.addExtend("jar");
        fileInfo.addSignature("4a 41 52 43 53 00");
        fileInfo.addSignature("50 4b 03 04");
        fileInfo.addSignature("50 4b 03 04 14 00 08 00");
        fileInfo.addSignature("5f 27 a8 89");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-ms-shortcut");
        fileInfo.addExtend("lnk");
        fileInfo.addSignature("4c 00 00 00 01 14 02 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-tgif");
        fileInfo.addExtend("obj");
        fileInfo.addSignature("4c 01");
        fileInfo.addSignature("80");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.palm");
        fileInfo.addExtend("pdb");
        fileInfo.addSignature("4d 2d 57 20 50 6f 63 6b");
        fileInfo.addSignature("4d 69 63 72 6f 73 6f 66 74 20 43 2f 43 2b 2b 20");
        fileInfo.addSignature("73 6d 5f");
        fileInfo.addSignature("73 7a 65 7a");
        fileInfo.addSignature("ac ed 00 05 73 72 00 12");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.tcpdump.pcap");
        fileInfo.addExtend("dmp");
        fileInfo.addExtend("cap");
        fileInfo.addSignature("4d 44 4d 50 93 a7");
        fileInfo.addSignature("50 41 47 45 44 55");
        fileInfo.addSignature("52 54 53 53");
        fileInfo.addSignature("58 43 50 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.smaf");
        fileInfo.addExtend("mmf");
        fileInfo.addSignature("4d 4d 4d 44 00 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/midi");
        fileInfo.addExtend("mid");
        fileInfo.addExtend("midi");
        fileInfo.addExtend("rmi");
        fileInfo.addSignature("4d 54 68 64");
        fileInfo.addSignature("52 49 46 46");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.rim.cod");
        fileInfo.addExtend("cod");
        fileInfo.addSignature("4e 61 6d 65 3a 20");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/ogg");
        fileInfo.addExtend("oga");
        fileInfo.addExtend("ogg");
        fileInfo.addSignature("4f 67 67 53 00 02 00 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/ogg");
        fileInfo.addExtend("ogv");
        fileInfo.addSignature("4f 67 67 53 00 02 00 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/ogg");
        fileInfo.addExtend("ogx");
        fileInfo.addSignature("4f 67 67 53 00 02 00 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/x-portable-graymap");
        fileInfo.addExtend("pgm");
        fileInfo.addSignature("50 35 0a");
        fileInfoLists.add(fileInfo);

        // One of many entries keyed on '50 4b 03 04'. Each of those entries is separated from the
        // others only by its extension list.
        fileInfo = new FileInfo("application/zip");
        fileInfo.addExtend("zip");

        fileInfo.addSignature("50 4b 03 04");
        // Duplicate of the previous line, dropped by addSignature.
        fileInfo.addSignature("50 4b 03 04");
        fileInfo.addSignature("50 4b 03 04 14 00 01 00");
        fileInfo.addSignature("50 4b 05 06");
        fileInfo.addSignature("50 4b 07 08");
        fileInfoLists.add(fileInfo);

        // A .docx file beginning '50 4b 03 04' passes the earlier jar and zip entries on
        // signature, fails their extension checks, and is answered here.
        fileInfo = new FileInfo("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        fileInfo.addExtend("docx");
        fileInfo.addSignature("50 4b 03 04");
        fileInfo.addSignature("50 4b 03 04 14 00 06 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.openxmlformats-officedocument.presentationml.presentation");
        fileInfo.addExtend("pptx");
        fileInfo.addSignature("50 4b 03 04");
        fileInfo.addSignature("50 4b 03 04 14 00 06 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        fileInfo.addExtend("xlsx");
        fileInfo.addSignature("50 4b 03 04");
        fileInfo.addSignature("50 4b 03 04 14 00 06 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.google-earth.kmz");
        fileInfo.addExtend("kmz");
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.kde.kword");
        fileInfo.addExtend("kwd");
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.oasis.opendocument.text");
        fileInfo.addExtend("odt");
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.oasis.opendocument.presentation");
        fileInfo.addExtend("odp");
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.oasis.opendocument.text-template");
        fileInfo.addExtend("ott");
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.sun.xml.calc");
        fileInfo.addExtend("sxc");
        fileInfo.addSignature("50 4b 03 04");
        // Duplicate of the previous line, dropped by addSignature.
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.sun.xml.draw");
        fileInfo.addExtend("sxd");
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.sun.xml.impress");
        fileInfo.addExtend("sxi");
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.sun.xml.writer");
        fileInfo.addExtend("sxw");
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-msmetafile");
        fileInfo.addExtend("wmz");
        fileInfo.addExtend("wmf");
        fileInfo.addSignature("50 4b 03 04");
        fileInfo.addSignature("d7 cd c6 9a");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-xpinstall");
        fileInfo.addExtend("xpi");
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.ms-xpsdocument");
        fileInfo.addExtend("xps");
        fileInfo.addSignature("50 4b 03 04");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/epub+zip");
        fileInfo.addExtend("epub");
        fileInfo.addSignature("50 4b 03 04 0a 00 02 00");
        fileInfoLists.add(fileInfo);

        // Four consecutive entries (cmx, avi, wav, webp) and the earlier midi entry all register
        // '52 49 46 46'. Matching among them rests entirely on the extension.
        fileInfo = new FileInfo("image/x-cmx");
        fileInfo.addExtend("cmx");
        fileInfo.addSignature("52 49 46 46");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("video/x-msvideo");
        fileInfo.addExtend("avi");
        fileInfo.addSignature("52 49 46 46");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/x-wav");
        fileInfo.addExtend("wav");
        fileInfo.addSignature("52 49 46 46");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/webp");
        fileInfo.addExtend("webp");
        fileInfo.addSignature("52 49 46 46");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-rar-compressed");
        fileInfo.addExtend("rar");
        fileInfo.addSignature("52 61 72 21 1a 07 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-stuffit");
        fileInfo.addExtend("sit");
        fileInfo.addSignature("53 49 54 21 00");
        fileInfo.addSignature("53 74 75 66 66 49 74 20");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.yamaha.smaf-phrase");
        fileInfo.addExtend("spf");
        fileInfo.addSignature("53 50 46 49 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.lotus-wordpro");
        fileInfo.addExtend("lwp");
        fileInfo.addSignature("57 6f 72 64 50 72 6f");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/pls+xml");
        fileInfo.addExtend("pls");
        fileInfo.addSignature("5b 70 6c 61 79 6c 69 73 74 5d");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/x-caf");
        fileInfo.addExtend("caf");
        fileInfo.addSignature("63 61 66 66");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-csh");
        fileInfo.addExtend("csh");
        fileInfo.addSignature("63 75 73 68 00 00 00 02");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/pkcs10");
        fileInfo.addExtend("p10");
        fileInfo.addSignature("64 00 00 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/x-flac");
        fileInfo.addExtend("flac");
        fileInfo.addSignature("66 4c 61 43 00 00 00 22");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/pkix-attr-cert");
        fileInfo.addExtend("ac");
        fileInfo.addSignature("72 69 66 66");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-apple-diskimage");
        fileInfo.addExtend("dmg");
        fileInfo.addSignature("78 01 73 0d 62 62 60");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.xara");
        fileInfo.addExtend("xar");
        fileInfo.addSignature("78 61 72 21");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/rtf");
        fileInfo.addExtend("rtf");
        fileInfo.addSignature("7b 5c 72 74 66 31");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("image/png");
        fileInfo.addExtend("png");
        fileInfo.addSignature("89 50 4e 47 0d 0a 1a 0a");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/applixware");
        fileInfo.addExtend("aw");
        fileInfo.addSignature("8a 01 09 00 00 00 e1 08");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/java-vm");
        fileInfo.addExtend("class");
        fileInfo.addSignature("ca fe ba be");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.ms-powerpoint");
        fileInfo.addExtend("pps");
        fileInfo.addExtend("ppt");
        fileInfo.addSignature("d0 cf 11 e0 a1 b1 1a e1");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.ms-excel");
        fileInfo.addExtend("xla");
        fileInfo.addExtend("xls");
        fileInfo.addSignature("d0 cf 11 e0 a1 b1 1a e1");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/adpcm");
        fileInfo.addExtend("adp");
        fileInfo.addSignature("d0 cf 11 e0 a1 b1 1a e1");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.lotus-approach");
        fileInfo.addExtend("apr");
        fileInfo.addSignature("d0 cf 11 e0 a1 b1 1a e1");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-mspublisher");
        fileInfo.addExtend("pub");
        fileInfo.addSignature("d0 cf 11 e0 a1 b1 1a e1");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.visio");
        fileInfo.addExtend("vsd");
        fileInfo.addSignature("d0 cf 11 e0 a1 b1 1a e1");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/x-xz");
        fileInfo.addExtend("xz");
        fileInfo.addSignature("fd 37 7a 58 5a 00");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("application/vnd.wordperfect");
        fileInfo.addExtend("wpd");
        fileInfo.addSignature("ff 57 50 43");
        fileInfoLists.add(fileInfo);

        // Three extensions are accepted, but compared exactly as registered, so only lowercase
        // jpe, jpeg and jpg match.
        fileInfo = new FileInfo("image/jpeg");
        fileInfo.addExtend("jpe");
        fileInfo.addExtend("jpeg");
        fileInfo.addExtend("jpg");
        fileInfo.addSignature("ff d8 ff");
        fileInfoLists.add(fileInfo);

        fileInfo = new FileInfo("audio/x-aac");
        fileInfo.addExtend("aac");
        fileInfo.addSignature("ff f1");
        fileInfo.addSignature("ff f9");
        // Last entry, so it is tested only after every other entry has rejected the file.
        fileInfoLists.add(fileInfo);
    }

    /**
     * Converts bytes to lowercase hex pairs joined by single spaces. For example, {0x0A,
     * (byte)0xFF} gives "0a ff", and an empty array gives "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : src) {
            // Masking with 0xFF maps a negative byte into 0..255. Without it, byte -1 would widen
            // to int -1 and print as "ffffffff".
            int v = b & 0xFF;
            String hv = Integer.toHexString(v);
            // toHexString returns one digit for values below 16. The leading 0 keeps every pair
            // two characters wide, e.g. 10 becomes "a" and then "0a", so prefixes line up with the
            // registered signatures.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            stringBuilder.append(" ");
        }
        // trim removes the space appended after the last pair.
        return stringBuilder.toString().toLowerCase().trim();
    }

    // Matches the first 10 bytes of the file against known signatures, then requires the extension to agree.
    public static String getMimeType(String filePath) {
        // Returns the MIME type of the first table entry, in table order, that accepts both the
        // leading bytes and the extension. It returns "unknown" when the file cannot be opened or
        // when no entry accepts both.
        FileInputStream inputStream = null;
        try {
            // A FileNotFoundException is printed and swallowed. inputStream then stays null, and
            // the null check below returns "unknown".
            inputStream = new FileInputStream(filePath);
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        }
        // A new Java array starts zeroed, and the count returned by read is not used. A file
        // shorter than 10 bytes therefore leaves the remaining slots at zero, and the hex text
        // still has 10 pairs.
        byte[] b = new byte[10];
        if (inputStream == null){
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "unknown";
        }
        try {
            // A single read of up to 10 bytes. An IOException is printed, and matching continues
            // with whatever the array holds.
            inputStream.read(b, 0, 10);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // The finally block closes the stream whether or not the read failed. The bytes needed
            // are already in b, and nothing later touches the file.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // With exactly 10 bytes, fileCode is 29 characters long: 10 pairs plus 9 separating
        // spaces.
        String fileCode = bytesToHexString(b).toLowerCase();
        // Holds the text after the last dot when that dot follows the last separator, otherwise
        // ""; letter case is kept as given.
        String suffix=getFileExtension(filePath);
        RBQLog.i("path:" + filePath+"; fileCode:"+fileCode+"; suffix:"+suffix);

        // The outer loop follows table order, so the first entry accepting both bytes and
        // extension wins and later entries are not examined.
        for (int i = 0; i < fileInfoLists.size(); i++) {
            FileInfo file = fileInfoLists.get(i);
            List<String> m_signatures = file.getSignatures();
            List<String> m_extend=file.getExtend();
            for (int j = 0; j < m_signatures.size(); j++) {
                String m_signature = m_signatures.get(j);
                // The two prefix tests cover both length cases. A signature shorter than fileCode
                // matches when the file's hex text begins with it, e.g. fileCode "50 4b 03 04 14
                // 00 06 00 08 00" starts with "50 4b 03 04". A signature longer than 29 characters
                // matches when it begins with the whole fileCode.
                if (m_signature.startsWith(fileCode) || fileCode.startsWith(m_signature)) {
                    // A signature hit alone does not return. The suffix must also be in this
                    // entry's extension list; otherwise the search moves on to the next signature,
                    // then the next entry.
                    for (int k = 0; k < m_extend.size(); k++) {
                        String e = m_extend.get(k);
                        RBQLog.i("m_extend:"+e);
                        // equals is case-sensitive, and every registered extension is lowercase. A
                        // path ending "PHOTO.JPG" gets suffix "JPG", fits no entry even with
                        // matching bytes, and yields "unknown".
                        if (suffix.equals(e)){
                            return file.getMimeType();
                        }
                    }
                }
            }
        }
        // Reached when no entry accepts both the leading bytes and the extension.
        return "unknown";
    }

    /**
     * Strips both directory and extension. With "/" as separator: "/a/b.txt" gives "b", "b.txt"
     * gives "b", "/a.d/b" gives "b", and "b" stays "b". A path that StringUtils.isEmpty reports as
     * empty is returned as given.
     */
    public static String getFileNameNoSuffix(String path) {
        if(StringUtils.isEmpty(path))
            return path;
        int lastSpilash = path.lastIndexOf(File.separator);
        int lastDot = path.lastIndexOf(".");
        // Covers a dot inside the last path segment: the name lies between the separator and that
        // dot.
        if (lastSpilash != -1 && lastDot > lastSpilash) {
            return path.substring(lastSpilash + 1, lastDot);
        }else if(lastSpilash == -1 && lastDot != -1){
            return path.substring(0, lastDot);
        }else if(lastSpilash != -1){
            return path.substring(lastSpilash + 1);
        }else {
            return path;
        }
    }

    /**
     * Returns the part after the last File.separator, extension kept: "/a/b.txt" gives "b.txt". A
     * path with no separator is returned unchanged, and a path ending in a separator gives "".
     */
    public static String getFileName(String path) {
        if(StringUtils.isEmpty(path))
            return path;
        int lastSpilash = path.lastIndexOf(File.separator);
        if (lastSpilash != -1) {
            return path.substring(lastSpilash + 1);
        }
        return path;
    }

    /**
     * Returns everything before the last separator. "/a/b.txt" gives "/a"; "/b" gives "" because
     * the separator is at index 0; "b.txt" gives "" because there is no separator.
     */
    public static String getFolderName(String path) {
        if(StringUtils.isEmpty(path))
            return path;
        int lastSpilash = path.lastIndexOf(File.separator);
        if (lastSpilash == -1) {
            return "";
        }
        return path.substring(0, lastSpilash);
    }

    /**
     * Tested with StringUtils.isBlank rather than isEmpty, and a path it reports blank is returned
     * as is. Examples: "/a/b.txt" gives "txt", "/a/b.tar.gz" gives "gz", and "file." gives "".
     */
    public static String getFileExtension(String path) {
        if (StringUtils.isBlank(path)) {
            return path;
        }
        int lastDot = path.lastIndexOf(".");
        int lastSlash = path.lastIndexOf(File.separator);
        if (lastDot == -1) {
            return ("");
        }

        // The dot counts only when it follows the last separator; otherwise it sits in a folder
        // name, as in "/a.d/b", which gives "". With no separator, lastSlash is -1, so any dot
        // qualifies.
        return lastSlash < lastDot ? path.substring(lastDot + 1) : "";
    }

    /**
     * One row of the lookup table: a MIME type with its extensions and signatures. Both lists
     * start empty in the constructor and are filled only through addExtend and addSignature.
     */
    public static class FileInfo {
        String mimeType;
        List<String> extend;
        List<String> signatures;

        public FileInfo(String mimeType) {
            this.mimeType = mimeType;
            this.extend = new ArrayList<>();
            this.signatures = new ArrayList<>();
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        /**
         * Returns the field itself rather than a copy, so any change through this list alters the
         * shared table; getMimeType only reads it.
         */
        public List<String> getSignatures() {
            return signatures;
        }

        /**
         * The contains check keeps each signature once, so registering the same text twice is
         * harmless. The list keeps first-registration order, and the check is a linear scan.
         */
        public void addSignature(String signature) {
            if (!signatures.contains(signature)) {
                signatures.add(signature);
            }
        }

        /**
         * Returns the live extension list, which getMimeType compares against the file's suffix
         * with exact string equality.
         */
        public List<String> getExtend() {
            return extend;
        }

        /**
         * Keeps each extension once, in first-registration order, by the same linear contains
         * check.
         */
        public void addExtend(String mextend) {
            if (!extend.contains(mextend)) {
                extend.add(mextend);
            }
        }
    }
}
