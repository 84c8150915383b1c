package tv.galsania.edu.art.struct.base;

/**
 * A list that comes in one answer, unless the answer gives its number of pages.
 */
public abstract class StructListBase extends BaseListStruct {

	@Override
	protected int getTotalPage(BaseBean bean) {
		return 1;
	}
}
