/*
 * Holds a protocol buffers lite message, ErrorResponse, with a uint32 code in field 1 and a UTF-8
 * string info in field 2, plus its Builder and a read-only interface. Values equal to the default,
 * 0 or an empty string, are neither counted by getSerializedSize nor written by writeTo, so a
 * message with both fields at default serializes to zero bytes. Parsing enters through the static
 * parseFrom and parseDelimitedFrom overloads, which pass DEFAULT_INSTANCE along, and the
 * MERGE_FROM_STREAM case of dynamicMethod decodes tags into the two fields. Builder setters reach
 * the message through its private mutators such as setCode2 and setInfo2.
 */
package com.common.utils;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Error {
    /**
     * Not instantiable; the class only groups the message types.
     */
    private Error() {
    }

    /**
     * Empty because no extensions are declared for these messages.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Callers read it through getters; changes go through Builder, which calls the private
     * mutators below.
     */
    public static  final class ErrorResponse extends
            GeneratedMessageLite<ErrorResponse,
            ErrorResponse.Builder> implements
            ErrorResponseOrBuilder {
        private ErrorResponse() {
        }
        public static final int CODE_FIELD_NUMBER = 1;
        /**
         * A uint32 on the wire is kept in a Java int, so values above 2147483647 read back as
         * negative; for example 4294967295 reads as -1.
         */
        private int code_;
        /**
         * <code>uint32 code = 1;</code>
         *
         * @return The code.
         */
        @java.lang.Override
        public int getCode() {
            return code_;
        }
        private void setCode2(int value) {

            code_ = value;
        }

        private void clearCode2() {

            code_ = 0;
        }

        public static final int INFO_FIELD_NUMBER = 2;
        /**
         * Starts empty, and both setInfo2 and setInfoBytes2 reject null.
         */
        private String info_ = "";
        /**
         * <code>string info = 2;</code>
         *
         * @return The info.
         */
        @java.lang.Override
        public String getInfo() {
            return info_;
        }
        /**
         * <code>string info = 2;</code>
         *
         * @return The bytes for info.
         */
        @java.lang.Override
        public ByteString
        getInfoBytes() {
            // Encodes info_ afresh on each call, so every call builds a new ByteString from the
            // stored String.
            return ByteString.copyFromUtf8(info_);
        }
        private void setInfo2(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            info_ = value;
        }

        private void clearInfo2() {

            // The default instance's info is the empty string, so this empties the field and
            // writeTo then skips it.
            info_ = getDefaultInstance().getInfo();
        }

        private void setInfoBytes2(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Malformed bytes are rejected here instead of being decoded with replacement
            // characters.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            info_ = value.toStringUtf8();
        }

        @java.lang.Override
        public int getSerializedSize() {
            // c holds the memoized size, -1 until it has been computed
            int size = c;
            if (size != -1) {
                return size;
            }
            // Worked example: code 5 and info "ok" give 1 tag byte plus 1 varint byte for field 1,
            // and 1 tag byte, 1 length byte and 2 text bytes for field 2, a total of 6.
            size = 0;
            if (code_ != 0) {
                size += CodedOutputStream.computeUInt32Size(1, code_);
            }
            if (!info_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getInfo());
            }
            c = size;
            return size;
        }

        @java.lang.Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Uses the same field order and skip rules as getSerializedSize, so the bytes written
            // match the size it reports.
            if (code_ != 0) {
                output.writeUInt32(1, code_);
            }
            if (!info_.isEmpty()) {
                output.writeString(2, getInfo());
            }
        }

        /**
         * These overloads pass DEFAULT_INSTANCE and their input along, differing only in source
         * type and whether an extension registry is given.
         */
        public static ErrorResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return a(DEFAULT_INSTANCE, data);
        }
        public static ErrorResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return a(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ErrorResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return a(DEFAULT_INSTANCE, data);
        }
        public static ErrorResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return a(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ErrorResponse parseFrom(InputStream input)
                throws IOException {
            return b(DEFAULT_INSTANCE, input);
        }
        public static ErrorResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return b(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * The delimited forms read a message prefixed by its varint length, so several messages
         * can follow one another on one stream.
         */
        public static ErrorResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return a(DEFAULT_INSTANCE, input);
        }
        public static ErrorResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return a(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ErrorResponse parseFrom(CodedInputStream input)
                throws IOException {
            return a(DEFAULT_INSTANCE, input);
        }
        public static ErrorResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return a(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Starts from the defaults and merges in prototype's fields.
         */
        public static Builder newBuilder(ErrorResponse prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Each setter and clearer calls the matching private mutator of ErrorResponse and returns
         * this, so calls chain, as in newBuilder().setCode(404).setInfo("not found").
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ErrorResponse, Builder> implements
                ErrorResponseOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 code = 1;</code>
             *
             * @return The code.
             */
            @java.lang.Override
            public int getCode() {
                return ((ErrorResponse) b).getCode();
            }
            /**
             * <code>uint32 code = 1;</code>
             * @param value The code to set.
             * @return This builder for chaining.
             */
            public Builder setCode(int value) {
                a();
                ((ErrorResponse) b).setCode2(value);
                return this;
            }
            /**
             * <code>uint32 code = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearCode() {
                a();
                ((ErrorResponse) b).clearCode2();
                return this;
            }

            /**
             * <code>string info = 2;</code>
             * @return The info.
             */
            @java.lang.Override
            public String getInfo() {
                return ((ErrorResponse) b).getInfo();
            }
            /**
             * <code>string info = 2;</code>
             * @return The bytes for info.
             */
            @java.lang.Override
            public ByteString
            getInfoBytes() {
                return ((ErrorResponse) b).getInfoBytes();
            }
            /**
             * <code>string info = 2;</code>
             * @param value The info to set.
             * @return This builder for chaining.
             */
            public Builder setInfo(
                    String value) {
                // A null value throws NullPointerException from setInfo2 before info_ changes.
                a();
                ((ErrorResponse) b).setInfo2(value);
                return this;
            }
            /**
             * <code>string info = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearInfo() {
                a();
                ((ErrorResponse) b).clearInfo2();
                return this;
            }
            /**
             * <code>string info = 2;</code>
             * @param value The bytes for info to set.
             * @return This builder for chaining.
             */
            public Builder setInfoBytes(
                    ByteString value) {
                // Invalid UTF-8 is rejected in setInfoBytes2; valid bytes are stored as the
                // decoded String.
                a();
                ((ErrorResponse) b).setInfoBytes2(value);
                return this;
            }
        }
        @java.lang.Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ErrorResponse();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // Merge visit: visitInt and visitString get each field's value from both
                    // messages together with whether each is non-default, and the visitor picks
                    // the result from those.
                    Visitor visitor = (Visitor) arg0;
                    ErrorResponse other = (ErrorResponse) arg1;
                    code_ = visitor.visitInt(code_ != 0, code_,
                            other.code_ != 0, other.code_);
                    info_ = visitor.visitString(!info_.isEmpty(), info_,
                            !other.info_.isEmpty(), other.info_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags are (field number << 3) | wire type: 8 is field 1 as a varint,
                            // 18 is field 2 as length-delimited, and 0 marks the end of input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {

                                    code_ = input.readUInt32();
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    info_ = s;
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped; skipField returning false, as on
                                    // an end-group tag, ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Both failures surface as a RuntimeException wrapping an
                            // InvalidProtocolBufferException that carries this partly filled
                            // message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the volatile cachedParser lets later calls skip the
                    // lock, and the inner test keeps two threads from each building a parser.
                    if (cachedParser == null) {
                        synchronized (ErrorResponse.class) {
                            if (cachedParser == null) {
                                cachedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return cachedParser;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared by every parse and newBuilder call; it holds code 0 and an empty info, and
         * getDefaultInstance returns it.
         */
        private static final ErrorResponse DEFAULT_INSTANCE;
        static {
            ErrorResponse defaultInstance = new ErrorResponse();
            DEFAULT_INSTANCE = defaultInstance;
            DEFAULT_INSTANCE.b();

        }
        public static ErrorResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ErrorResponse> cachedParser;

        public static Parser<ErrorResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read side shared by ErrorResponse and its Builder, so code that only reads can accept
     * either.
     */
    public interface ErrorResponseOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>uint32 code = 1;</code>
         *
         * @return The code.
         */
        int getCode();

        /**
         * <code>string info = 2;</code>
         *
         * @return The info.
         */
        String getInfo();
        /**
         * <code>string info = 2;</code>
         *
         * @return The bytes for info.
         */
        ByteString
        getInfoBytes();
    }
}
