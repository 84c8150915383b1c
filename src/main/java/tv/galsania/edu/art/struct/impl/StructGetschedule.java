/*
 * Loads the lesson schedule of one classroom, given by crid, and exposes it through mBean as a
 * list of sections, each holding its lessons. Call setCrid before the request, because getParams
 * adds crid to the parameters. Unlike most request classes here, the answer is taken in
 * onResponseSuccess, after the base handling has run, rather than in onGetBean. ListBean is
 * Parcelable, so a single lesson can be passed through an Intent or Bundle.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructGetschedule extends StructBase{
	public StructBean mBean;
	public String crid;

   public void setCrid(String crid) {
      this.crid = crid;
   }

   @Override
	protected String getRequestUrl() {
		return ApiUrls.SCHEDULE;
	}

   @Override
   protected Class<?> getBeanClass() {
      return StructBean.class;
   }

   @Override
   protected RequestParams getParams()
   {
	   RequestParams params = super.getParams();
	   params.add("crid", crid);
	   return params;
   }
   @Override
   protected void onResponseSuccess(boolean firstResponse, Object responseBody) {
	   // The base handling runs first and the body is cast afterwards. The cast throws
	   // ClassCastException if responseBody is not a StructBean.
	   super.onResponseSuccess(firstResponse, responseBody);
	   mBean = (StructBean) responseBody;
   }


   public static class StructBean extends BaseBean{
      public int is_teacher;
      public int nopaytimes;
      public List<ItemBean> list;
   }
   public static class ItemBean {
      public String title;
      public String cid;
      public int state;
      public ArrayList<ListBean> list;
   }
   public static class ListBean implements Parcelable{
      public String csid;
      public String title;
      public String price;
      public String realprice;
      public String startime;
      public int buystate;
      public String buystates;
      public String endtime;
      public String states;
      public int state;
      public String num;
      public String reprice;
      public int nopaystate;
      public String nopaystates;

      /**
       * Reads the five strings in the same order that writeToParcel writes them, so the two
       * methods must change together. Fields not written here come back as null or 0.
       */
      protected ListBean(Parcel in) {
         csid = in.readString();
         title = in.readString();
         price = in.readString();
         realprice = in.readString();
         startime = in.readString();
      }


      @Override
      public int describeContents() {
         return 0;
      }
      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeString(csid);
         dest.writeString(title);
         dest.writeString(price);
         dest.writeString(realprice);
         dest.writeString(startime);
      }
      public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
         @Override
         public ListBean createFromParcel(Parcel in) {
            return new ListBean(in);
         }

         @Override
         public ListBean[] newArray(int size) {
            return new ListBean[size];
         }
      };
   }
}
