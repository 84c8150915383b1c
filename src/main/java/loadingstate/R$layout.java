/*
 * Holds integer resource identifiers for five layouts, one each for the data view, empty, error,
 * list view and loading parts.
 */
package loadingstate;

public final class R$layout
{

    public static final int ls__inc_data_view = 2130903130;
    public static final int ls__inc_empty = 2130903131;
    public static final int ls__inc_error = 2130903132;
    public static final int ls__inc_listview = 2130903133;
    public static final int ls__inc_loading = 2130903134;

    public R$layout()
    {
    }
}
