/*
 * One-method callback receiving a protocol, an untyped List and a message, which may throw
 * ProtoException.
 */
package app.callbacks;

import errors.ProtoException;

import java.util.List;

import protocols.ProtocolSpec;

public interface ProtoCallback {
    void handle(ProtocolSpec.Protocol protocol, List data, messages.ProtoMessage message) throws ProtoException;
}
