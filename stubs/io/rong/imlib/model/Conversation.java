// Stand-in for the Rong IM client SDK (io.rong.imlib, not available): conversation kinds.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /** one user to one user */
        PRIVATE
    }
}
