// Stand-in for the Rong IM client SDK (io.rong.imlib, not available): the body of an IM message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
