/*
 * Pairs an APK signing block's file offset with the bytes read for it and an integer kind.
 */
package signing;

import java.nio.ByteBuffer;

public final class SigningBlock {
    public final Long offset;
    public final ByteBuffer block;
    public final int kind;

    public SigningBlock(Long offset, ByteBuffer block, int kind) {
        this.offset = offset;
        this.block = block;
        this.kind = kind;
    }
}
