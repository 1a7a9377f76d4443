/*
 * Converts between primitives and byte arrays: ints use big-endian order, while longs and shorts
 * use little-endian, so each value must be read back by its own pair.
 */
package settings;

public class ByteConverter {



    /**
     * 将int转为高字节在前，低字节在后的byte数组（即大端模式）
     */

    public static byte[] intToBytes(int n) {

        byte[] b = new byte[4];

        // Shifting then masking isolates each byte: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
        b[0] = (byte) (n >> 24 & 0xff);

        b[1] = (byte) (n >> 16 & 0xff);

        b[2] = (byte) (n >> 8 & 0xff);

        b[3] = (byte) (n & 0xff);

        return b;

    }


    /**
     * 将高字节在前，低字节在后的 byte数组转换为int（即大端模式）
     */
    public static int bytesToInt(byte[] b) {

        // Null or empty gives 0; otherwise at least four bytes are needed or indexing throws, and
        // bytes past index 3 are ignored.
        if(b == null || b.length == 0){
            return 0;
        }

        return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16
                | (b[2] & 0xff) << 8 | (b[3] & 0xff);
    }


    /**
     * 将long转为低字节在前，高字节在后的byte数组，即小端模式
     */

    public static  byte[] longToBytes(long n) {
        byte[] b = new byte[8];

        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[3] = (byte) (n >> 24 & 0xff);

        b[4] = (byte) (n >> 32 & 0xff);
        b[5] = (byte) (n >> 40 & 0xff);
        b[6] = (byte) (n >> 48 & 0xff);

        b[7] = (byte) (n >> 56 & 0xff);
        return b;
    }


    /**
     * 将低字节在前，高字节在后的byte数组（即小端模式）转为long
     */

    public static long bytesToLong(byte[] b) {
        if(b == null || b.length == 0){
            return 0L;
        }
        // Masking with 0xffL widens each byte to long first, since an int shift by 32 or more
        // would wrap instead of reaching the upper bytes.
        return (b[0] & 0xffL) | (b[1] & 0xffL) << 8 | (b[2] & 0xffL) << 16
                | (b[3] & 0xffL) << 24 | (b[4] & 0xffL) << 32
                | (b[5] & 0xffL) << 40 | (b[6] & 0xffL) << 48
                | (b[7] & 0xffL) << 56;
    }

    /**
     * 将short转为低字节在前，高字节在后的byte数组，即小端模式
     */
    public static  byte[] shortToBytes(short s) {
        byte[] result =new byte[2];
        for (int i = 0; i < 2; i++) {
            result[i]= Integer.valueOf(s & 0xff).byteValue();// 将最低位保存在最低位
            s=(short)(s>>8);// 向右移8位
        }
        return result;
    }




    /**
     * 将低字节在前，高字节在后的 byte数组,转换为short,即小端模式
     */
    public static short bytesToShort(byte[] b) {

        if(b == null || b.length == 0){
            return 0;
        }
        // Casting keeps 16 bits, so {0xFE, 0xFF} from shortToBytes((short) -2) comes back as -2; a
        // one-byte array throws.
        return (short) (b[0] & 0xff | (b[1] & 0xff) << 8);
    }




}
