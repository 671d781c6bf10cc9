/*
 * A single-field KryoNet message carrying either the host's code or the client's answer.
 */
package app.network.packet;

/**
 * The host's game code, sent to each connecting client; the client answers "yes" when it matches.
 */
public class CodeReply {
    public String code;
}
