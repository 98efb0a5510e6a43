package app.ads.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.media.MediaFormat;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import c.d.b.b.b.i.k.b_2;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Big-endian readers, SafeParcel fields, media formats and MIME types. */
@RunWith(RobolectricTestRunner.class)
public class ParcelAndMediaTest {

    private final Parcel parcel = Parcel.obtain();

    @After
    public void recycle() {
        parcel.recycle();
    }

    @Test
    public void bigEndianValuesAreRead() {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{
                0, 1, (byte) 0x80, 0,
                (byte) 0xC0, 0, 0, 0,
                (byte) 0xFF, (byte) 0xFE,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                0, 0, 0, 1, (byte) 0x80, 0, 0, 2,
                (byte) 0x80, 0, 0, 0, 0, 0, 0, 0});
        // 16.16 fixed point: 0x00018000 / 65536 = 1.5.
        assertEquals(1.5, AdUtils.readFixed1616(buffer), 0);
        // 2.30 fixed point: 0xC0000000 as a signed int is -2^30, and dividing by 2^30 gives -1.0.
        assertEquals(-1.0, AdUtils.readFixed230(buffer), 0);
        // 0xFFFE read unsigned is 65534, not -2.
        assertEquals(65534, AdUtils.readUnsignedShort(buffer));
        assertEquals(4294967295L, AdUtils.readUnsignedInt(buffer));
        // 0x00000001_80000002 = 2^32 + 2147483650.
        assertEquals(4294967296L + 2147483650L, AdUtils.readUnsignedLong(buffer));
        // 0x8000000000000000 has the top bit set and cannot be a non-negative long, so it throws.
        assertThrows(RuntimeException.class, () -> AdUtils.readUnsignedLong(buffer));
    }

    @Test
    public void everyFieldTypeIsWrittenAndReadBack() {
        Bundle bundle = new Bundle();
        bundle.putString("wood", "oak");
        IBinder binder = new Binder();
        // beginWrite returns the position that finishWrite later patches with the byte length
        // written since.
        int start = AdUtils.beginWrite(parcel, 20293);
        AdUtils.writeBundleField(parcel, 1, bundle, false);
        AdUtils.writeByteArrayField(parcel, 2, new byte[]{4, 5}, false);
        AdUtils.writeBinderField(parcel, 3, binder, false);
        AdUtils.writeParcelableField(parcel, 4, new Point(3, 4), 0, false);
        AdUtils.writeStringField(parcel, 5, "shelf", false);
        AdUtils.writeStringArrayField(parcel, 6, new String[]{"a", "b"}, false);
        AdUtils.writeStringListField(parcel, 7, Arrays.asList("c", "d"), false);
        AdUtils.writeParcelableArrayField(parcel, 8, new Point[]{new Point(1, 2), null}, 0, false);
        // Writing the array between beginWrite and finishWrite gives its header the array's true
        // size.
        int arrayStart = AdUtils.beginWrite(parcel, 9);
        parcel.writeIntArray(new int[]{7, 8});
        AdUtils.finishWrite(parcel, arrayStart);
        // In these hand-made headers the field id is in the low 16 bits and the byte size in the
        // high 16. That is 4 bytes for boolean, float and int, and 8 for long.
        parcel.writeInt(10 | 4 << 16);
        parcel.writeInt(1);
        parcel.writeInt(11 | 4 << 16);
        parcel.writeFloat(2.5f);
        parcel.writeInt(12 | 4 << 16);
        parcel.writeInt(42);
        parcel.writeInt(13 | 8 << 16);
        parcel.writeLong(1L << 40);
        // With the last argument true, a null still writes a header and reads back as null. Field
        // 15 writes nothing, so no read follows for it.
        AdUtils.writeStringField(parcel, 14, null, true);
        AdUtils.writeBundleField(parcel, 15, null, false);
        AdUtils.finishWrite(parcel, start);
        parcel.setDataPosition(0);

        // The returned end is the position after the whole object, here the end of the data.
        int end = AdUtils.readObjectHeader(parcel);
        assertEquals(parcel.dataSize(), end);
        assertEquals("oak", AdUtils.readBundleField(parcel, parcel.readInt()).getString("wood"));
        assertArrayEquals(new byte[]{4, 5}, AdUtils.readByteArrayField(parcel, parcel.readInt()));
        assertSame(binder, AdUtils.readBinderField(parcel, parcel.readInt()));
        assertEquals(new Point(3, 4), AdUtils.readParcelableField(parcel, parcel.readInt(), Point.CREATOR));
        assertEquals("shelf", AdUtils.readStringField(parcel, parcel.readInt()));
        assertArrayEquals(new String[]{"a", "b"}, AdUtils.readStringArrayField(parcel, parcel.readInt()));
        assertEquals(Arrays.asList("c", "d"), AdUtils.readStringListField(parcel, parcel.readInt()));
        assertArrayEquals(new Point[]{new Point(1, 2), null},
                AdUtils.readTypedArrayField(parcel, parcel.readInt(), Point.CREATOR));
        assertArrayEquals(new int[]{7, 8}, AdUtils.readIntArrayField(parcel, parcel.readInt()));
        assertTrue(AdUtils.readBooleanField(parcel, parcel.readInt()));
        assertEquals(2.5f, AdUtils.readFloatField(parcel, parcel.readInt()), 0);
        assertEquals(42, AdUtils.readIntField(parcel, parcel.readInt()));
        assertEquals(1L << 40, AdUtils.readLongField(parcel, parcel.readInt()));
        assertNull(AdUtils.readStringField(parcel, parcel.readInt()));
        // This passes only when the position is exactly at end.
        AdUtils.checkFieldEnd(parcel, end);
    }

    @Test
    public void fieldsAreSkippedAndNullsReadAsNull() {
        AdUtils.writeStringField(parcel, 1, "skipped", false);
        // Headers 2 to 9 have size 0 in the high bits, so each reader below returns null, and the
        // boolean returns false.
        for (int id = 2; id <= 9; id++) {
            parcel.writeInt(id);
        }
        parcel.writeInt(10 | 4 << 16);
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        // The size in the header lets the string's payload be passed over without reading it.
        AdUtils.skipField(parcel, parcel.readInt());
        assertNull(AdUtils.readBundleField(parcel, parcel.readInt()));
        assertNull(AdUtils.readByteArrayField(parcel, parcel.readInt()));
        assertNull(AdUtils.readBinderField(parcel, parcel.readInt()));
        assertNull(AdUtils.readParcelableField(parcel, parcel.readInt(), Point.CREATOR));
        assertNull(AdUtils.readStringArrayField(parcel, parcel.readInt()));
        assertNull(AdUtils.readStringListField(parcel, parcel.readInt()));
        assertNull(AdUtils.readTypedArrayField(parcel, parcel.readInt(), Point.CREATOR));
        assertNull(AdUtils.readIntArrayField(parcel, parcel.readInt()));
        assertFalse(AdUtils.readBooleanField(parcel, parcel.readInt()));
    }

    @Test
    public void badHeaderSizeOrOverreadThrows() {
        // Id 7 is not the object id, so reading fails. The message shows the header int and the
        // position after the size.
        AdUtils.finishWrite(parcel, AdUtils.beginWrite(parcel, 7));
        parcel.setDataPosition(0);
        assertTrue(assertThrows(b_2.class, () -> AdUtils.readObjectHeader(parcel)).getMessage()
                .startsWith("Expected object header. Got 0xffff0007 Parcel: pos=8"));

        parcel.setDataPosition(0);
        // Size 100 runs past the data: start 8, end 108.
        parcel.writeInt(0xFFFF0000 | 20293);
        parcel.writeInt(100);
        parcel.setDataPosition(0);
        assertTrue(assertThrows(b_2.class, () -> AdUtils.readObjectHeader(parcel)).getMessage()
                .startsWith("Size read is invalid start=8 end=108"));

        parcel.setDataPosition(0);
        assertThrows(b_2.class, () -> AdUtils.checkFieldEnd(parcel, 4));
        // An int field whose header says 8 bytes is rejected.
        parcel.writeInt(3 | 8 << 16);
        parcel.setDataPosition(0);
        assertTrue(assertThrows(b_2.class, () -> AdUtils.readIntField(parcel, parcel.readInt())).getMessage()
                .startsWith("Expected size 4 got 8 (0x8)"));
        // This throws when the two sizes differ and passes when they match.
        assertThrows(b_2.class, () -> AdUtils.checkSizeExpected(parcel, 3, 12, 8));
        AdUtils.checkSizeExpected(parcel, 3, 8, 8);
    }

    @Test
    public void mediaFormatsAndMimeTypes() {
        MediaFormat format = new MediaFormat();
        // A negative value is not written.
        AdUtils.setIntegerIfSet(format, MediaFormat.KEY_WIDTH, 640);
        AdUtils.setIntegerIfSet(format, MediaFormat.KEY_HEIGHT, -1);
        assertEquals(640, format.getInteger(MediaFormat.KEY_WIDTH));
        assertFalse(format.containsKey(MediaFormat.KEY_HEIGHT));
        // List index N is stored under "csd-N".
        AdUtils.setCodecSpecificData(format, Arrays.asList(new byte[]{1}, new byte[]{2, 3}));
        assertEquals(ByteBuffer.wrap(new byte[]{2, 3}), format.getByteBuffer("csd-1"));
        assertEquals(ByteBuffer.wrap(new byte[]{1}), format.getByteBuffer("csd-0"));

        assertTrue(AdUtils.isAudioMime("audio/mp4a-latm"));
        assertFalse(AdUtils.isAudioMime("video/avc"));
        assertTrue(AdUtils.isVideoMime("video/avc"));
        assertEquals("image", AdUtils.getMimeMajorType("image/png"));
        assertNull(AdUtils.getMimeMajorType(null));
        // A type without a slash throws instead of returning false.
        assertEquals("Invalid mime type: avc",
                assertThrows(IllegalArgumentException.class, () -> AdUtils.isVideoMime("avc")).getMessage());
    }
}
