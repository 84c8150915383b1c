// Stand-in for Gson's JsonToken under its renamed name com.google.a.d.c_2.
package com.google.a.d;

public enum c_2 {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
