/*
 * Splits a byte array into fixed-size chunks and wraps each chunk in a frame for sending to a
 * device: a header byte, its bitwise complement, the chunk, then a big-endian CRC16. A caller
 * loads data with one of the set overloads, then pulls chunks with getNextPacket and frames them
 * with packetFormat. getPacket moves the shared index as a side effect, and the next-packet,
 * progress and completion checks all read that index. isLogoRequest accepts device replies only
 * after start has been set to true.
 */
package com.mx.norvaNo.Packet;

import com.mx.norvaNo.CRC16;
import com.mx.norvaNo.Utils.RBQLog;

import java.nio.charset.StandardCharsets;

/**
 * ota升级包逻辑
 *
 */
public final class LogoPacket {

    /**
     * Index of the last chunk returned by getPacket, or -1 before any chunk is taken, so the first
     * next index is 0.
     */
    public int index = -1;
    public byte[] data;
    public int dataLength;
    public int progress;
    public int totalPacketCount;
    /**
     * Header byte value, written as the first byte of every frame.
     */
    public int fh = 24;
    public static final int packetHeadLen = 1;
    public static final int packetHeadXorLen = 1;
    public static final int crcLen = 2;
    public int packetDataLen = 124;
    /**
     * Kept as packetDataLen plus 4, for example 124 + 1 + 1 + 2 = 128 with the defaults.
     */
    public int packetLen;//数据包总长度 = 包头 + 包头反码 + 数据 + crc校验

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public boolean start = false;
    public long startTime = 0L;
    public long currentTime = 0L;

    public Boolean hasLogoData(){
        if (data == null) return false;
        return dataLength != 0;
    }


    /**
     * 设置ota升级的数据
     *
     * @param data ota数据
     */
    public void set(byte[] data) {
        // clear leaves fh, packetDataLen and packetLen alone, so the lines below restore their
        // defaults over whatever an earlier set(data, fh) chose.
        clear();
        this.data = data;
        this.dataLength = data.length;
        fh = 24;
        packetDataLen = 124;
        packetLen = packetDataLen + packetHeadLen + packetHeadXorLen + crcLen;
        // Rounds up so a short last chunk still counts, for example 300 bytes gives 300 / 124 = 2
        // with remainder 52, so 3 packets.
        if (dataLength % packetDataLen == 0) totalPacketCount = dataLength / packetDataLen;
        else totalPacketCount = (dataLength / packetDataLen) + 1;

        RBQLog.i("ota 长度 :" + (dataLength / 1000.0f) + "k; 共分" + totalPacketCount + "包");
    }

    /**
     * 设置ota升级的数据
     *
     * @param data ota数据
     * @param fh   包头数据
     */
    public void set(byte[] data, int fh) {
        clear();
        this.data = data;
        this.dataLength = data.length;

        // Header 0x18 gives 128-byte chunks here, while set(data) pairs the same header value 24
        // with 124-byte chunks.
        this.fh = fh;
        //根据包头数据设置每一包的数据量，未知包头保留原有数据量
        switch (fh) {
            case 0x18:
                packetDataLen = 128;
                break;
            case 0x19:
                packetDataLen = 512;
                break;
            case 0x1A:
                packetDataLen = 1024;
                break;
            case 0x1B:
                packetDataLen = 2048;
                break;
            case 0x1C:
                packetDataLen = 5120;
                break;
            case 0x1D:
                packetDataLen = 10240;
                break;
            case 0x1E:
                packetDataLen = 124;
                break;
            // clear does not reset packetDataLen, so an unlisted header keeps the size from the
            // previous set call.
            default:
                break;
        }
        packetLen = packetDataLen + packetHeadLen + packetHeadXorLen + crcLen;
        if (dataLength % packetDataLen == 0) totalPacketCount = dataLength / packetDataLen;
        else totalPacketCount = (dataLength / packetDataLen) + 1;

        RBQLog.i("ota 长度 :" + (dataLength / 1000.0f) + "k; 共分" + totalPacketCount + "包");
    }

    /**
     * 清除ota升级的逻辑数据
     */
    public void clear() {
        progress = 0;
        totalPacketCount = 0;
        index = -1;
        data = null;
        dataLength = 0;
        this.startTime = 0L;
        this.currentTime = 0L;
        start = false;
    }

    /**
     * 是否存在下一包ota数据
     *
     * @return true 为存在 false 无下一包
     */
    public boolean hasNextPacket() {
        if (totalPacketCount <= 0) return false;
        return index + 1 < totalPacketCount;
    }

    /**
     * 获取下一包ota分包的index
     *
     * @return 分包index
     */
    public int getNextPacketIndex() {
        // Returns -1 once index reaches the last chunk, and getNextPacket turns that -1 into null.
        int i = index + 1;
        if (i >= totalPacketCount) return -1;
        return i;
    }

    /**
     * 获取下一包ota数据内容
     *
     * @return ota分包数据
     */
    public byte[] getNextPacket() {
        int i = getNextPacketIndex();
        if (i != -1) return LogoPacket.this.getPacket(i);
        else return null;
    }

    /**
     * 获取当前的ota升级数据内容
     *
     * @return ota分包数据
     */
    public byte[] getPacket() {
        return LogoPacket.this.getPacket(index);
    }

    /**
     * 获取指定index的ota升级数据内容
     *
     * @param i 分包index
     * @return ota分包数据
     */
    @SuppressWarnings("all")
    public byte[] getPacket(int i) {
        // Every chunk is packetDataLen long, and the last one is zero-padded. With 300 bytes and i
        // = 2, 3 * 124 = 372 exceeds 300, so only 300 - 248 = 52 bytes are copied and the
        // remaining 72 stay zero.
        if (((i + 1) * packetDataLen) <= dataLength) {
            index = i;
            byte[] dataTemp = new byte[packetDataLen];
            System.arraycopy(data, i * packetDataLen, dataTemp, 0, dataTemp.length);
            return dataTemp;
        } else {
            index = i;
            byte[] dataTemp = new byte[packetDataLen];
            System.arraycopy(data, i * packetDataLen, dataTemp, 0, dataLength - (i * packetDataLen));
            return dataTemp;
        }
    }


    public byte[] packetFormat(byte bytes[]) {
        // bytes must fit in packetLen - 4 so the data and the two CRC bytes land inside the frame.
        byte[] packet = new byte[packetLen];
        //包头
        packet[0] = (byte) fh;
        //包头反码
        packet[1] = (byte) ((~fh) & 0xff);
        //数据包内容
        System.arraycopy(bytes, 0, packet, 2, bytes.length);
        //校验码CRC
        int crc = CRC16.crc16_calc(packet, 0, 2 + bytes.length);
        // The CRC covers the header, its complement and the data, and is stored high byte first.
        packet[2 + bytes.length] = (byte) ((crc >> 8) & 0xff);
        packet[3 + bytes.length] = (byte) ((crc) & 0xff);
        return packet;
    }

    /**
     * 刷新当前ota升级的进度
     *
     * @return true 进度有变化 false 进度无变化或无下一包
     */
    public boolean invalidateProgress() {
        // Held as a float so the division below keeps its fraction. With 3 packets and index 0 the
        // next index is 1, and floor(1 / 3 * 100) gives 33.
        float nextPacketIndex = LogoPacket.this.getNextPacketIndex();
        // After the last chunk has been taken this returns false, so progress stays at the value
        // computed before that chunk.
        if (nextPacketIndex == -1) return false;
        int cp = (int) Math.floor(nextPacketIndex / totalPacketCount * 100);
        if (cp != progress) {
            progress = cp;
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取当前ota升级的进度
     *
     * @return 0~100
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 当前ota升级设备的响应回复校验
     *
     * @param buffer 设备回复的原始数据
     * @return true 校验成功 false 校验失败
     */
    @SuppressWarnings("all")
    public boolean isLogoRequest(byte buffer[]) {
        if (buffer == null) return false;
        if (!start) return false;
        String hex;

        // Replies are compared both as trimmed UTF-8 text, where "C" in either case is accepted,
        // and as raw bytes.
        hex = new String(buffer, StandardCharsets.UTF_8).trim();

        if (hex.equalsIgnoreCase("C")) return true;

        if (buffer.length == 1 && (buffer[0] & 0xff) == 0x4E) return true;

        // A reply of any length passes when every byte is 0x4E.
        for (byte b : buffer) {
            if ((b & 0xff) != 0x4E) return false;
        }
        return true;
    }
}
