package com.welsaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welsaro.R;
import com.welsaro.adapter.FilterOptionAdapter;
import com.welsaro.callback.DataCallback;
import com.welsaro.util.NetworkUtil;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewLeftRight extends RelativeLayout
  implements DataCallback, HttpCallback
{
	
  private FilterOptionAdapter adapter;
	/** The context. */
  private Context context;
	
  /** The current page. */
  private int currentPage = 1;
	private String pageSize = "100";
  private int selectedIndex = 0;
  String[] titles = null;
  private ArrayList items = new ArrayList();
  /** The list view. */
  private ListView listView;
  private String categoryId;
  SelectionListener selectListener;
  String showText = "版次";
  String selectedTitle = "版次";
  private String selectedUrl;
  String[] urls;

  public ViewLeftRight(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    inflateLayout(paramContext);
  }
	
	public ViewLeftRight(Context context,String eid) {
		super(context);
		this.context = context;
		this.categoryId = eid;
		inflateLayout(context);
		if(NetworkUtil.isNetworkAvailable(context))
		getOrderList();
	}

  private void inflateLayout(Context paramContext)
  {
    ((LayoutInflater)paramContext.getSystemService("layout_inflater")).inflate(R.layout.view_item, this, true);
  }

  private void loadList(JSONObject paramJSONObject2)
    throws JSONException
  {
    Log.e("loadList", "loadList");
    JSONArray localJSONArray = paramJSONObject2.getJSONArray("list");
    Log.e("jsonAreaList", String.valueOf(localJSONArray.length()));
    this.titles = new String[localJSONArray.length()];
    this.urls = new String[localJSONArray.length()];
    for (int i = 0; i < localJSONArray.length(); i++)
    {
      JSONObject localJSONObject = (JSONObject)localJSONArray.opt(i);
      this.titles[i] = (localJSONObject.isNull("title") ? "" : localJSONObject.getString("title"));
      this.urls[i] = (localJSONObject.isNull("url") ? "" : localJSONObject.getString("url"));
      Log.e("title", this.titles[i]);
    }
		listView = (ListView) findViewById(R.id.listView);
		adapter = new FilterOptionAdapter(context, this.titles, R.color.share_cancel1, R.drawable.epaper);
		adapter.setSelectionSilently(0);
    adapter.setTextSize(17.0F);
    if (selectedUrl != null)
      for (int j = 0; j < this.urls.length; j++)
        if (this.urls[j].equals(selectedUrl))
        {
          adapter.setSelectionSilently(j);
          showText = titles[j];
          break;
        }
    listView.setAdapter(adapter);
    adapter.setOnOptionSelectedListener(new ViewLeftRightItemListener(this));
    if (selectedIndex < titles.length)
      showText = titles[selectedIndex];
    if (showText.contains("不限"))
      showText = showText.replace("不限", "");
    Log.e("showText", String.valueOf(showText));
    scrollToSelected();
	}

  @Override
  public void onProgress(int progress, int paramInt2)
  {
  }

  @Override
  public void onRequestFinished()
  {
  }

  @Override
  public void onRequestStart()
  {
  }

  @Override
  public void onResponse(int paramInt, byte[] paramArrayOfByte) {
		String res;
		try {
			res = new String(paramArrayOfByte, "utf-8");
			Log.e("ViewRight", res);
			JSONObject rs = new JSONObject(res);
			// Throws when resCode is not a number
			Integer.parseInt(rs.getString("resCode"));
			JSONObject body = (JSONObject) rs.get("body");
			switch (paramInt) {

			case 1:
				loadList(body);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void scrollToSelected()
  {
    listView.setSelection(selectedIndex);
  }

	/**
	 * Requests the page list of the current edition.
	 */
	public void getOrderList() {
		HttpRequest request;
		request = HttpRequest.create(context,
				"http://www.news.example/api.php");
		request.addParam("task", "Epaper/pageList");
		request.addParam("eid", categoryId);
		request.addParam("page_size", pageSize);
		request.addParam("page_current", String.valueOf(currentPage));
		request.setCallback(1, this);
		NetworkUtil.addCommonParams(request, context);
		request.execute();
	}

  public String getShowText()
  {
    return showText;
  }

  public void setOnSelectListener(SelectionListener paramSelectionListener)
  {
    selectListener = paramSelectionListener;
  }
}
