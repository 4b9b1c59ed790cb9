// Stand-in for the Flutter embedding's io.flutter.plugin.common.StandardMethodCodec: method calls
// and result envelopes over StandardMessageCodec.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);
    private final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    private ByteBuffer encode(Object... values) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(stream);
        for (Object value : values) messageCodec.writeValue(out, value);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        return encode(methodCall.method, methodCall.arguments);
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer methodCall) {
        ByteBuffer buffer = methodCall.duplicate();
        Object method = messageCodec.readValue(buffer);
        Object arguments = messageCodec.readValue(buffer);
        if (!(method instanceof String) || buffer.hasRemaining()) throw new IllegalArgumentException("Method call corrupted");
        return new MethodCall((String) method, arguments);
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // The flag is written as a tagged integer value, where Flutter writes one raw byte.
        return encode(0, result);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return encode(1, errorCode, errorMessage, errorDetails);
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        ByteBuffer buffer = envelope.duplicate();
        Object flag = messageCodec.readValue(buffer);
        if (Integer.valueOf(0).equals(flag)) return messageCodec.readValue(buffer);
        if (Integer.valueOf(1).equals(flag)) {
            Object code = messageCodec.readValue(buffer);
            Object message = messageCodec.readValue(buffer);
            // Unlike Flutter, trailing bytes are not checked, and a non-String code or message
            // throws ClassCastException instead of IllegalArgumentException.
            throw new FlutterException((String) code, (String) message, messageCodec.readValue(buffer));
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }
}
