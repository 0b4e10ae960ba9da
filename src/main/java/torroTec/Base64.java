package torroTec;

import java.io.UnsupportedEncodingException;

/**
 * Binary encoded to ASCII representation and vice versa.
 * 
 */
public class Base64 {
    static final byte[] LINE_SEPARATOR = "\r\n".getBytes();
    /**
     * Indexed by character code 0..254; entries stay -1 for bytes outside the alphabet.
     */
    private static byte[] DECODE_TABLE = new byte[0xff];
    private static byte[] ENCODE_TABLE = new byte[0x40];

    static {
        int i;
        for (i = 0; i < 0xff; i++) {
            DECODE_TABLE[i] = -1;
        }
        // A-Z map to 0-25, a-z to 26-51, digits to 52-61; e.g. 'c' becomes 28.
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        byte countbyte = 0;
        // Inverse of DECODE_TABLE: index 0..63 to its alphabet character.
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) ('A' + i);
        }
        countbyte = 0;
        for (i = 26, countbyte = 0; i <= 51; i++, countbyte++) {
            ENCODE_TABLE[i] = (byte) ('a' + countbyte);
        }
        countbyte = 0;
        for (i = 52, countbyte = 0; i <= 61; i++, countbyte++) {
            ENCODE_TABLE[i] = (byte) ('0' + countbyte);
        }
        ENCODE_TABLE[62] = (byte) '+';
        ENCODE_TABLE[63] = (byte) '/';
    }

    /**
     * 
     * @param octect
     *            byte value in the form of binary #S for eg: 00010011 where S
     *            represents 0 or 1.
     * @return true Character represented by octect value is part of Base64
     *         character set and false when it is outside of it.
     */
    private static boolean isBase64Char(byte octect) {
        // '=' has no table entry, so it is accepted separately to survive stripping; bytes of
        // non-ASCII characters are negative and never valid.
        if (octect == '=' || octect >= 0 && DECODE_TABLE[octect] != -1)
            return true;
        return false;
    }

    /**
     * Encodes binary data to Base64 without line breaks.
     */
    public static byte[] encode(byte[] binaryData) {
        return encodeWithLineBreaks(binaryData, false);
    }

    /**
     * Four output characters per started group of three input bytes; e.g. 5 bytes hold one full
     * group plus 16 bits, giving 8 characters. With line breaks, one separator per started
     * 76-character line is added.
     */
    public static byte[] encodeWithLineBreaks(byte[] binaryData,
            boolean useLineBreaks) {
        
        int numBinaryBytes = 0;
        int lengthDataBitsOfLastGroup = 0;
        byte encodedData[] = null;
        int encodedDataLength = 0;
        int nbrLines = 0;
        
        numBinaryBytes = binaryData.length * 8; // # of bits in the binary input array.
        lengthDataBitsOfLastGroup = numBinaryBytes % 24; // #of binary bits in the last group of 3 binary bytes.
        int numberTriplets = numBinaryBytes / 24; // # of groups of 3 byte in input.
        
        if (lengthDataBitsOfLastGroup != 0) {
            encodedDataLength = (numberTriplets + 1) * 4;
        } else {
            encodedDataLength = numberTriplets * 4;
        }

        if (useLineBreaks) {
            if (LINE_SEPARATOR.length == 0) {
                nbrLines = 0;
            } else {
                // e.g. 76 characters need one separator, 80 need two.
                nbrLines = (int) Math.ceil((float) encodedDataLength / 76);
            }
            encodedDataLength = encodedDataLength + (LINE_SEPARATOR.length * nbrLines); //append the line separators to the encoded data length.
        }
        encodedData = new byte[encodedDataLength];
        
        byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0; //initialize components of a group
        
        int encodedIndex = 0;
        int dataIndex = 0;
        int foo = 0; // number of line separators written
        int bar = 76; // next line break
        
        for (int triplet = 0; triplet < numberTriplets; triplet++) {
            dataIndex = triplet * 3;	//evaluate the index of data from which the triplet needs to be extracted.
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            b3 = binaryData[dataIndex + 2];
            
            // low bits carried into the following 6-bit group.
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);
            
            // Java shifts a negative byte in with sign bits; the XOR clears them. E.g. 0xF0 >> 2
            // yields 0xFC, and XOR 0xc0 gives 0x3C.
            byte val1 = ((b1 & -128) == 0) ? ((byte) (b1 >> 2)) : ((byte) (b1 >> 2 ^ 0xc0)); // right shift without sign extension.
            byte val2 = ((b2 & -128) == 0) ? ((byte) (b2 >> 4)) : ((byte) (b2 >> 4 ^ 0xf0));
            byte val3 = ((b3 & -128) == 0) ? ((byte) (b3 >> 6)) : ((byte) (b3 >> 6 ^ 0xfc));
            encodedData[encodedIndex] = ENCODE_TABLE[val1];
            // The low bits of the previous byte form the top of each 6-bit index. E.g. "Man" (77,
            // 97, 110) gives indices 19, 22, 5, 46, i.e. "TWFu".
            encodedData[encodedIndex + 1] = ENCODE_TABLE[val2 | k << 4];
            encodedData[encodedIndex + 2] = ENCODE_TABLE[val3 | l << 2];
            encodedData[encodedIndex + 3] = ENCODE_TABLE[b3 & 0x3f];
            encodedIndex += 4;
            
            // check if a newline needs to be added.
            if (useLineBreaks && encodedIndex == bar) {
                System.arraycopy(LINE_SEPARATOR, 0, encodedData, encodedIndex, LINE_SEPARATOR.length);
                foo++;
                bar = (foo + 1) * 76 + LINE_SEPARATOR.length * foo;
                encodedIndex += LINE_SEPARATOR.length;
            }
            
        }
        // One or two leftover bytes are padded to a full four-character group with '='.
        dataIndex = numberTriplets * 3; 	// set the data index to the last group of 3 Bytes.
        
        if(lengthDataBitsOfLastGroup == 8)	// only one Byte in the last group.
        { 
        	b1 = binaryData[dataIndex];
        	
        	// low bits carried into the following 6-bit group.
            k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & -128) == 0) ? ((byte) (b1 >> 2)) : ((byte) (b1 >> 2 ^ 0xc0));
        	encodedData[encodedIndex] = ENCODE_TABLE[val1];
        	// One byte is 8 bits: six in the first character, two shifted up into the second.
        	encodedData[encodedIndex + 1] = ENCODE_TABLE[k << 4];
        	encodedData[encodedIndex + 2] = '=';
        	encodedData[encodedIndex + 3] = '=';
        }
        else if(lengthDataBitsOfLastGroup == 16)		// two bytes in the last group.
        {
        	b1 = binaryData[dataIndex];
        	b2 = binaryData[dataIndex + 1];
        	
        	// low bits carried into the following 6-bit group.
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);
            
        	byte val1 = ((b1 & -128) == 0) ? ((byte) (b1 >> 2)) : ((byte) (b1 >> 2 ^ 0xc0));
            byte val2 = ((b2 & -128) == 0) ? ((byte) (b2 >> 4)) : ((byte) (b2 >> 4 ^ 0xf0));
        	encodedData[encodedIndex] = ENCODE_TABLE[val1];
        	encodedData[encodedIndex + 1] = ENCODE_TABLE[val2 | k << 4];
        	// Two bytes are 16 bits: three characters, the last holding b2's low four bits shifted
        	// up.
        	encodedData[encodedIndex + 2] = ENCODE_TABLE[l << 2];
        	encodedData[encodedIndex + 3] = '=';
        }
        // A final partial line gets its separator at the array's end; when the length is a
        // multiple of 76, the loop already wrote every separator.
        if (useLineBreaks && foo < nbrLines) {
            System.arraycopy(LINE_SEPARATOR, 0, encodedData,
                             encodedDataLength - LINE_SEPARATOR.length,
                             LINE_SEPARATOR.length);
        }
        
        return encodedData;
    }

    /**
     * Decode Base64 to binary
     * 
     * @param encodedData
     * @return
     */

    public static byte[] decode(String encodedData) {
        byte[] actualData = null;

        try {
            actualData = encodedData.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        byte data[] = stripInvalidChars(actualData);

        if (data.length < 4) {
            return new byte[0];
        }

        // Only whole four-character groups are decoded; characters past the last one are left
        // out. Each group carries three bytes and each trailing '=' removes one: "TWFu" gives
        // 4 - 1 = 3 bytes, "TQ==" gives 2 - 1 = 1.
        int triples = data.length / 4;
        int exactDataLength = triples * 4;
        byte[] binaryDataOfPadding;

        do {
            if (data[exactDataLength - 1] == '=') { 
            	// check for padding characters in encoded data. 
                exactDataLength--; // discount padding characters
            } else {
                break;
            }
            
        } while (exactDataLength != 0);

        if (exactDataLength == 0) {
            binaryDataOfPadding = new byte[0];
        } else {
            binaryDataOfPadding = new byte[exactDataLength - triples];
            int encodedIndex = 0;	// index of encoded data
            int dataIndex = 0;		// index of binary data
            for (int triple = 0; triple < triples; triple++) {
                encodedIndex = triple * 4; // index of the current group of four characters
                byte s2 = data[encodedIndex + 2];
                byte s3 = data[encodedIndex + 3];
                byte b1 = DECODE_TABLE[data[encodedIndex]];
                byte b2 = DECODE_TABLE[data[encodedIndex + 1]];
                // Padding is expected only in the last group; '=' in third position yields one
                // byte, in fourth position only yields two.
                if (s2 == '=' || s3 == '=') 	// padded character found.
                {
                    if (s2 == '=') 	// two padding characters
                    { 
                        // Decoded values are 0..63, so b2 >> 4 brings in no sign bits; the byte
                        // cast drops bits of b1 shifted past eight.
                        byte b = (byte) (b1 << 2 | b2 >> 4);
                        binaryDataOfPadding[dataIndex] = b;
                    } else if (s3 == '=') 	// one padding character
                    { 
                        byte b3 = DECODE_TABLE[s2];
                        byte b = (byte) (b1 << 2 | b2 >> 4);
                        binaryDataOfPadding[dataIndex] = b;
                        // >> binds before &, so this takes the top four of b3's six bits.
                        b = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                        binaryDataOfPadding[dataIndex + 1] = b;
                    }
                } else {
                    byte b3 = DECODE_TABLE[s2];
                    byte b4 = DECODE_TABLE[s3];
                    byte b = (byte) (b1 << 2 | b2 >> 4);
                    binaryDataOfPadding[dataIndex] = b;
                    b = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                    binaryDataOfPadding[dataIndex + 1] = b;
                    // After the cast only b3's low two bits remain above b4.
                    b = (byte) (b3 << 6 | b4);
                    binaryDataOfPadding[dataIndex + 2] = b;
                }
                dataIndex += 3;
            }
        }
        return binaryDataOfPadding;
    }

    /**
     * Keeps valid characters in order, copied into an array of exactly the kept length.
     */
    static byte[] stripInvalidChars(byte codedDigit[]) {
        byte strippedBigit[] = new byte[codedDigit.length];
        int index = 0;

        for (int i = 0; i < codedDigit.length; i++) {
            if (isBase64Char(codedDigit[i])) {
                strippedBigit[index] = codedDigit[i];
                index++;
            }
        }
        byte processedData[] = new byte[index];
        System.arraycopy(strippedBigit, 0, processedData, 0, index);
        return processedData;
    }
}
