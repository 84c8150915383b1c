/* Stand-in for XhsEmoticonsKeyboard's EmoticonClickListener (not served), in the renamed package: onEmoticonClick(entity, type, isDelete). */
package sj.keyboard.c;

public interface EmoticonClickListener<T> {
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
