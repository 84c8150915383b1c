package tv.galsania.edu.art.struct.base;

/**
 * A list that asks for its pages with the parameters page (from 1) and num.
 */
public abstract class PagedStructBase2 extends BaseListStruct {

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("page", currentPage() + 1);
		params.put("num", PAGE_SIZE);
		return params;
	}
}
