/* Stand-in for XhsEmoticonsKeyboard's renamed EmoticonClickListener: a(entity, type, isDelete). */
package sj.keyboard.c;

public interface a_2<T> {
    void a(T o, int actionType, boolean isDelBtn);
}
