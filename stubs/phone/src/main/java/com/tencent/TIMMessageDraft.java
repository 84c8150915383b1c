/* Stand-in for Tencent IM's TIMMessageDraft: the unsent elements of a conversation. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {
    private final List<TIMElem> elems = new ArrayList<>();
    private final long timestamp = System.currentTimeMillis() / 1000;

    public void addElem(TIMElem elem) {
        elems.add(elem);
    }

    public List<TIMElem> getElems() {
        return elems;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
