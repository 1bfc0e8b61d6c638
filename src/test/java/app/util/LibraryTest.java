/*
 * Runs helper code under Robolectric. It parses a small APK file built by hand in a temp file,
 * checks a switch-map array, and checks the work-account binder classes.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.web.ApkUtils;
import auth.workaccount.WorkAccount;
import auth.workaccount.WorkAccountServiceProxy;
import auth.workaccount.WorkAccountServiceStub;
import signing.SigningBlock;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private static final byte[] PAYLOAD = "signatures".getBytes();
    /**
     * BLOCK_SIZE is 10 payload bytes plus 8 for the trailing size plus 16 for the magic, which
     * makes 34. The count leaves out the leading size field itself.
     */
    private static final long BLOCK_SIZE = PAYLOAD.length + 8 + 16;

    /** A local entry, then the signing block (size, payload, size, magic), then an empty central directory's end record. */
    private static RandomAccessFile apk(long leadingSize, byte[] bytes) throws IOException {
        // When bytes is given it is written to the file unchanged; when it is null, a minimal APK
        // is built instead.
        File file = File.createTempFile("app", ".apk");
        if (bytes == null) {
            // The buffer holds a 4-byte header, an 8-byte leading size, the 10-byte payload, an
            // 8-byte trailing size, the 16-byte magic and a 22-byte end record, 68 bytes in all.
            ByteBuffer b = ByteBuffer.allocate(4 + 8 + PAYLOAD.length + 8 + 16 + 22).order(ByteOrder.LITTLE_ENDIAN);
            // The header is the ZIP local-entry signature. leadingSize lets a test make the two
            // size fields disagree, while the trailing size is always BLOCK_SIZE.
            b.putInt(0x04034b50).putLong(leadingSize).put(PAYLOAD).putLong(BLOCK_SIZE).put("APK Sig Block 42".getBytes());
            // cdPos is 46 (4+8+10+8+16). With no central directory entries, the directory starts
            // exactly where the end record begins.
            int cdPos = b.position();
            // After the end-record signature, the code skips to offset 16 of the record, where the
            // directory's start offset is stored; the other record fields stay zero.
            b.putInt(0x06054b50).position(cdPos + 16);
            b.putInt(cdPos);
            bytes = b.array();
        }
        Files.write(file.toPath(), bytes);
        return new RandomAccessFile(file, "r");
    }

    @Test
    public void apkSigningBlockLookup() throws IOException {
        RandomAccessFile file = apk(BLOCK_SIZE, null);
        ByteBuffer eocd = ApkUtils.findEndOfCentralDirectory(file.getChannel());
        // Searching for the end record must leave the channel position back at 0.
        assertEquals(0, file.getChannel().position());
        long cdPos = eocd.getInt(16);
        SigningBlock block = ApkUtils.findSigningBlock(file, cdPos);
        // Offset 4 is the leading size field, just past the 4-byte local header.
        assertEquals(4L, (long) block.offset);
        // The returned buffer spans the leading size field as well as the block, so its capacity
        // is 34 + 8 = 42.
        assertEquals(BLOCK_SIZE + 8, block.block.capacity());
        assertEquals(BLOCK_SIZE, block.block.getLong(0));
        // When the directory start is one byte early, the magic is not found where expected, so
        // the lookup gives null.
        assertNull(ApkUtils.findSigningBlock(file, cdPos - 1));
        RandomAccessFile badSize = apk(BLOCK_SIZE + 1, null);
        // A leading size of BLOCK_SIZE + 1 disagrees with the trailing size, so the lookup gives
        // null.
        assertNull(ApkUtils.findSigningBlock(badSize, cdPos));
        RandomAccessFile tooShort = apk(0, new byte[21]);
        // 21 bytes is one short of the smallest possible end record, which is 22 bytes.
        assertNull(ApkUtils.findEndOfCentralDirectory(tooShort.getChannel()));
        RandomAccessFile noRecord = apk(0, new byte[64]);
        // 64 zero bytes contain no end-record signature, so there is nothing to find.
        assertNull(ApkUtils.findEndOfCentralDirectory(noRecord.getChannel()));
        // This Closeable always throws. The test passes only if closeQuietly does not rethrow, and
        // only file, which is listed first, is checked as closed.
        Closeable failing = () -> {
            throw new IOException("close failed");
        };
        ApkUtils.closeQuietly(file, failing, badSize, tooShort, noRecord);
        assertFalse(file.getChannel().isOpen());
    }
    @Test
    public void enumSwitchMapMapsOrdinalsToCases() {
        // The enum's ordinals 0, 1 and 2 map to switch cases 1, 2 and 3.
        assertArrayEquals(new int[]{1, 2, 3}, EnumSwitchMap.ordinalMap);
    }

    @Test
    public void workAccountGlue() {
        assertEquals("WorkAccount.API", WorkAccount.API.name);
        Binder binder = new Binder();
        // The proxy must return exactly the binder it wraps, not a copy.
        assertSame(binder, new WorkAccountServiceProxy(binder).asBinder());
        WorkAccountServiceStub stub = new WorkAccountServiceStub() {
        };
        // A stub is its own binder, so asBinder returns the stub itself.
        assertSame(stub, stub.asBinder());
    }
}
