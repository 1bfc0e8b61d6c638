/*
 * Finds two structures near the end of an APK's ZIP layout: the End of Central Directory record,
 * read through a FileChannel, and the signing block that sits directly before the central
 * directory, read through a RandomAccessFile. All fields are read little-endian. The signing block
 * search reuses one static 8-byte scratch buffer, so calls to findSigningBlock must not overlap.
 */
package app.web;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

import signing.SigningBlock;

public abstract class ApkUtils {
    /**
     * Width of the 64-bit size field, which appears both just before the magic and at the block
     * start. The stored size does not count the leading copy, so totalSize adds these 8 bytes
     * back.
     */
    private static final int CHUNK_SIZE_BYTES_TO_IGNORE_LENGTH = 8;

    public static final ByteBuffer scratchBuffer = ByteBuffer.allocate(8);

    static {
        scratchBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Ищет запись End of Central Directory (сигнатура 0x06054b50)
     * в последних 65557 байтах файла.
     *
     * Возвращает срез буфера, начинающийся с этой записи, или null.
     * Позиция канала после вызова сбрасывается в 0.
    */
    public static ByteBuffer findEndOfCentralDirectory(FileChannel fc) throws IOException {
        try {
            if (fc.size() < 22) {
                return null;
            }
            int MAX_COMMENT_LEN = 0xFFFF;
            int CDE_LEN =  22;
            // The record is 22 bytes plus a comment of at most 0xFFFF bytes, so a shorter file is
            // read whole rather than from a negative offset.
            int toRead  = (int) Math.min(MAX_COMMENT_LEN + CDE_LEN, fc.size());
            ByteBuffer CD = ByteBuffer.allocate(toRead);
            CD.order(ByteOrder.LITTLE_ENDIAN);
            fc.read(CD, fc.size() - toRead);
            // Scanning backwards from the last offset where a full 22-byte record fits finds the
            // match nearest the end; with toRead 100, the first index checked is 78.
            for (int i = toRead - CDE_LEN; i >= 0; i--) {
                if (CD.getInt(i) == 0x06054b50) {
                    CD.position(i);
                    // A slice resets its byte order to big-endian, so little-endian is set again;
                    // offsets in the returned buffer count from the record's signature.
                    return CD.slice().order(ByteOrder.LITTLE_ENDIAN);
                }
            }
        } finally {
            fc.position(0);
        }
        return null;
    }

    /**
     * Находит блок подписи в заданном APK.
     *
     * @param file файл APK

     * @param cdPos CD Offset
     * @return блок подписи или null
     */
    public static SigningBlock findSigningBlock(RandomAccessFile file, long cdPos) throws IOException {
        String Search = "APK Sig Block 42";
        int SigBlockMagicSize = Search.getBytes().length;
        int toRead = SigBlockMagicSize;
        byte[] SBBuffer = new byte[toRead];
        // The 16-byte magic ends exactly at cdPos, so it is read from cdPos - 16.
        long SigBlockPos = cdPos - SigBlockMagicSize;
        file.seek(SigBlockPos);
        file.read(SBBuffer);
        String BuffString = new String(SBBuffer,StandardCharsets.UTF_8);
        if (Search.equals(BuffString)) {
            ByteBuffer buffer = scratchBuffer;
            // The size field occupies the 8 bytes just before the magic; with cdPos 1000 it is
            // read from 976.
            buffer.clear(); SigBlockPos -= CHUNK_SIZE_BYTES_TO_IGNORE_LENGTH;
            file.seek(SigBlockPos); file.read(buffer.array(), 0, CHUNK_SIZE_BYTES_TO_IGNORE_LENGTH);
            long
                    blockSize = buffer.getLong(),
                    totalSize = blockSize+CHUNK_SIZE_BYTES_TO_IGNORE_LENGTH,
                    blockStart = cdPos - blockSize - CHUNK_SIZE_BYTES_TO_IGNORE_LENGTH;
            buffer.clear();
            file.seek(blockStart); file.read(buffer.array(), 0, CHUNK_SIZE_BYTES_TO_IGNORE_LENGTH);
            // The block's first 8 bytes repeat the size. Only when both copies agree is the whole
            // block read; otherwise the method returns null.
            if (blockSize == buffer.getLong()) {
                ByteBuffer b = ByteBuffer.allocate((int) totalSize);
                b.order(ByteOrder.LITTLE_ENDIAN);
                file.seek(blockStart);
                file.read(b.array());
                return new SigningBlock(blockStart, b, 0x12);
            }
        }
        return null;
    }

    /**
     * Закрывает указанные {@link Closeable}, не выбрасывая исключений;
     * ошибки печатаются в стек.
     *
     * @param closeables закрываемые объекты
     */
    public static void closeQuietly(final Closeable... closeables) {
        // Every element is tried even if an earlier one throws. A null element also ends in a
        // printed exception, and the loop goes on.
        for (final Closeable closeable : closeables) {
            try {
                closeable.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

}
