/* Stand-in for the publisher's game SDK: the listener of the quit dialog result. */
package com.hn.union.hnu.spg.intface;

public interface IHNQuitResultListener {
    void onQuit();

    void onCancel();
}
