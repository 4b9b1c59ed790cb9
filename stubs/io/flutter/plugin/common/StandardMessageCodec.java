// Stand-in for the Flutter embedding's io.flutter.plugin.common.StandardMessageCodec: encodes null,
// booleans, numbers, strings, byte arrays, lists and maps into bytes and back.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(new DataOutputStream(stream), message);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) return null;
        ByteBuffer buffer = message.duplicate();
        Object value = readValue(buffer);
        if (buffer.hasRemaining()) throw new IllegalArgumentException("Message corrupted");
        return value;
    }

    /**
     * Writes every size as a four-byte big-endian int and never pads; Flutter uses native byte
     * order, one-, three- or five-byte sizes and eight-byte alignment before doubles, so these
     * bytes differ from Flutter's.
     */
    protected void writeValue(DataOutputStream out, Object value) {
        try {
            if (value == null) {
                out.write(0);
            } else if (value instanceof Boolean) {
                out.write((Boolean) value ? 1 : 2);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                out.write(3);
                out.writeInt(((Number) value).intValue());
            } else if (value instanceof Long) {
                out.write(4);
                out.writeLong((Long) value);
            } else if (value instanceof Float || value instanceof Double) {
                out.write(6);
                out.writeDouble(((Number) value).doubleValue());
            } else if (value instanceof CharSequence) {
                writeBytes(out, 7, value.toString().getBytes(StandardCharsets.UTF_8));
            } else if (value instanceof byte[]) {
                writeBytes(out, 8, (byte[]) value);
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                out.write(12);
                out.writeInt(list.size());
                for (Object item : list) writeValue(out, item);
            } else if (value instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) value;
                out.write(13);
                out.writeInt(map.size());
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    writeValue(out, entry.getKey());
                    writeValue(out, entry.getValue());
                }
            } else {
                // Flutter also encodes BigInteger and int, long, float and double arrays; this
                // stub rejects them here.
                throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeBytes(DataOutputStream out, int type, byte[] bytes) throws IOException {
        out.write(type);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    protected Object readValue(ByteBuffer buffer) {
        // An empty buffer throws BufferUnderflowException here, where Flutter throws
        // IllegalArgumentException.
        byte type = buffer.get();
        switch (type) {
            case 0: return null;
            case 1: return true;
            case 2: return false;
            case 3: return buffer.getInt();
            case 4: return buffer.getLong();
            case 6: return buffer.getDouble();
            case 7: return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8: return readBytes(buffer);
            case 12: {
                int size = buffer.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(readValue(buffer));
                return list;
            }
            case 13: {
                int size = buffer.getInt();
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) map.put(readValue(buffer), readValue(buffer));
                return map;
            }
            default: throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes;
    }
}
