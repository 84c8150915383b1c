package tv.galsania.edu.art.struct.base;

/**
 * A list that comes in one answer, unless its struct reads the answer's number of pages (getTotalPage,
 * as StructFavourite does); asked for again once it has all come, it is asked for afresh (a screen
 * reloads it after changing it).
 */
public abstract class StructListBase extends BaseListStruct {

	@Override
	protected int getTotalPage(BaseBean bean) {
		return 1;
	}

	@Override
	public void request(boolean refresh) {
		if (isEnd() && !isFetching()) {
			requestFirst();
		} else {
			super.request(refresh);
		}
	}
}
