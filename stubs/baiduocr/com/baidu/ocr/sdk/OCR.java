/*
 * Replacement of the Baidu OCR SDK (com.baidu.ocr.sdk), which the Maven registry does not serve. The
 * Baidu recognition service can't be had, so recognition hands on to a local engine: the
 * tesseract program (Debian's tesseract-ocr with its language data), run as a process on the picture
 * file. Results and errors come back on a worker thread, as the callers expect of a network call.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OCR {
    /** Error codes of this replacement: the engine can't be run, or it failed on the picture. */
    public static final int ERROR_ENGINE = 1;
    public static final int ERROR_RECOGNIZE = 2;
    public static final int ERROR_LANGUAGE = 3;

    private static final String ENGINE = "tesseract";

    private static OCR instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ocr");
        t.setDaemon(true);
        return t;
    });

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Checks that the engine runs; the token is the engine's version line. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        // The context argument is unused here, whereas the Baidu SDK's initAccessToken(listener,
        // context) reads its license file through it.
        worker.execute(() -> {
            try {
                Result r = run(ENGINE, "--version");
                if (r.exit != 0) {
                    listener.onError(new OCRError(ERROR_ENGINE, ENGINE + " --version: " + r.err.trim()));
                    return;
                }
                String version = (r.out + r.err).trim().split("\n")[0];
                listener.onResult(new AccessToken(version));
            } catch (IOException e) {
                listener.onError(new OCRError(ERROR_ENGINE, ENGINE + " can't be run", e));
            }
        });
    }

    /** Recognises the lines of text in params' picture file in params' language. */
    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        worker.execute(() -> {
            String language = engineLanguage(params.getLanguageType());
            if (language == null) {
                listener.onError(new OCRError(ERROR_LANGUAGE, "language not offered: " + params.getLanguageType()));
                return;
            }
            try {
                Result r = run(ENGINE, params.getImageFile().getAbsolutePath(), "stdout", "-l", language);
                if (r.exit != 0) {
                    listener.onError(new OCRError(ERROR_RECOGNIZE, r.err.trim()));
                    return;
                }
                List<WordSimple> words = new ArrayList<>();
                for (String line : r.out.split("\n")) {
                    line = line.trim();
                    if (!line.isEmpty()) {
                        words.add(new WordSimple(line));
                    }
                }
                listener.onResult(new GeneralResult(words));
            } catch (IOException e) {
                listener.onError(new OCRError(ERROR_ENGINE, ENGINE + " can't be run", e));
            }
        });
    }

    /** The engine's language data for a language type, or null. */
    private static String engineLanguage(String languageType) {
        switch (languageType) {
            case GeneralBasicParams.CHINESE_ENGLISH:
                return "chi_sim+eng";
            case GeneralBasicParams.ENGLISH:
                return "eng";
            case GeneralBasicParams.JAPANESE:
                return "jpn";
            default:
                return null;
        }
    }

    private static final class Result {
        int exit;
        String out;
        String err;
    }

    private static Result run(String... command) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command);
        // One thread: tesseract's OpenMP threads spin and make a small picture take seconds.
        builder.environment().put("OMP_THREAD_LIMIT", "1");
        Process process = builder.start();
        process.getOutputStream().close();
        Result r = new Result();
        r.out = readAll(process.getInputStream());
        r.err = readAll(process.getErrorStream());
        try {
            r.exit = process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return r;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
