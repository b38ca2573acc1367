// Stand-in for the Ixtafen debug console library (renamed state; not served here): a console row
// that carries a message.
package state;

public interface MessageProvider {
    String getMsg();
}
