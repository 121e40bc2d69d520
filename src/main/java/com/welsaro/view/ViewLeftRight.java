/*
 * Scrollable option list of one edition's pages. The edition-id constructor inflates view_item
 * and, when the network is available, requests the page list under request id 1. onResponse
 * decodes the UTF-8 JSON body and, for id 1, calls loadList, which fills the parallel titles and
 * urls arrays, builds the adapter, picks showText and scrolls to selectedIndex. Item clicks go to
 * ViewLeftRightItemListener, which reads and writes titles, urls, showText and selectedTitle
 * directly and reports to the registered SelectionListener.
 */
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
	/**
	 * Sent as page_size together with currentPage, which this class never changes from 1, so every
	 * request asks for the first 100 entries.
	 */
	private String pageSize = "100";
  /**
   * Starts at 0 and is not changed by this class; loadList scrolls to it and takes its title as
   * showText.
   */
  private int selectedIndex = 0;
  /**
   * Parallel to urls: index i of both arrays describes one row. Both stay null until loadList
   * runs.
   */
  String[] titles = null;
  private ArrayList items = new ArrayList();
  /** The list view. */
  private ListView listView;
  private String editionId;
  SelectionListener selectListener;
  /**
   * Label for the current choice; keeps this default until loadList or the item listener replaces
   * it.
   */
  String showText = "版次";
  /**
   * Title of the last choice reported as a change; the item listener compares it with the clicked
   * title to set AppConfig.pageChangeState.
   */
  String selectedTitle = "版次";
  /**
   * When non-null, loadList preselects the first row whose url equals it.
   */
  private String selectedUrl;
  String[] urls;

  /**
   * Inflation-time constructor: it only inflates the layout and makes no request.
   */
  public ViewLeftRight(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    inflateLayout(context);
  }
	
	/**
	 * Stores the edition id sent as eid; without network no request is made, the arrays stay null
	 * and showText keeps its default.
	 */
	public ViewLeftRight(Context context,String eid) {
		super(context);
		this.context = context;
		this.editionId = eid;
		inflateLayout(context);
		if(NetworkUtil.isNetworkAvailable(context))
		getPageList();
	}

  /**
   * Attaching to this puts view_item's children directly under this layout, which is where
   * loadList finds listView.
   */
  private void inflateLayout(Context context)
  {
    ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_item, this, true);
  }

  private void loadList(JSONObject body)
    throws JSONException
  {
    Log.e("loadList", "loadList");
    JSONArray list = body.getJSONArray("list");
    Log.e("jsonAreaList", String.valueOf(list.length()));
    // Both arrays take the JSON list's length, so an empty list gives zero-length arrays and a
    // missing list key throws JSONException back to onResponse.
    this.titles = new String[list.length()];
    this.urls = new String[list.length()];
    for (int i = 0; i < list.length(); i++)
    {
      // Each element must be a JSON object; a missing or null title or url becomes an empty
      // string.
      JSONObject item = (JSONObject)list.opt(i);
      this.titles[i] = (item.isNull("title") ? "" : item.getString("title"));
      this.urls[i] = (item.isNull("url") ? "" : item.getString("url"));
      Log.e("title", this.titles[i]);
    }
		listView = (ListView) findViewById(R.id.listView);
		adapter = new FilterOptionAdapter(context, this.titles, R.color.share_cancel1, R.drawable.epaper);
		// Row 0 is preselected, then moved to the row whose url matches selectedUrl, if any.
		adapter.setSelectionSilently(0);
    adapter.setTextSize(17.0F);
    // Example: with urls {a, b, c} and selectedUrl b, row 1 is selected and showText becomes
    // titles[1]; only the first match counts.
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
    // For any non-empty list this sets showText to titles[selectedIndex]; the guard only keeps the
    // index in range, so for an empty list showText keeps its earlier value.
    if (selectedIndex < titles.length)
      showText = titles[selectedIndex];
    // Removes every occurrence of that substring, so a title made only of it becomes empty.
    if (showText.contains("不限"))
      showText = showText.replace("不限", "");
    Log.e("showText", String.valueOf(showText));
    scrollToSelected();
	}

  @Override
  public void onProgress(int requestId, int code)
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
  public void onResponse(int requestId, byte[] data) {
		String res;
		// Any failure, whether decoding, JSON parsing, a missing body, a non-numeric resCode or an
		// error inside loadList, is caught and printed, so nothing propagates to the HTTP callback
		// caller.
		try {
			res = new String(data, "utf-8");
			Log.e("ViewRight", res);
			JSONObject rs = new JSONObject(res);
			// Throws when resCode is not a number
			Integer.parseInt(rs.getString("resCode"));
			// The body key must hold a JSON object, or the cast or lookup throws into the catch
			// below.
			JSONObject body = (JSONObject) rs.get("body");
			switch (requestId) {

			// Id 1 is the one registered in getPageList; other ids are ignored.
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
	
	/**
	 * Valid only after loadList has assigned listView; before that listView is null and this
	 * throws.
	 */
	public void scrollToSelected()
  {
    listView.setSelection(selectedIndex);
  }

	/**
	 * Requests the page list of the current edition.
	 */
	public void getPageList() {
		// Sends task, eid, page_size and page_current, plus the shared common parameters, to a
		// fixed API endpoint, with this view registered as callback 1.
		HttpRequest request;
		request = HttpRequest.create(context,
				"http://www.news.example/api.php");
		request.addParam("task", "Epaper/pageList");
		request.addParam("eid", editionId);
		request.addParam("page_size", pageSize);
		request.addParam("page_current", String.valueOf(currentPage));
		request.setCallback(1, this);
		NetworkUtil.addCommonParams(request, context);
		request.execute();
	}

  /**
   * Returns the label set by loadList or the item listener, or the default before either has run.
   */
  public String getShowText()
  {
    return showText;
  }

  /**
   * Without a listener, item clicks do nothing at all, including the AppConfig updates.
   */
  public void setOnSelectListener(SelectionListener listener)
  {
    selectListener = listener;
  }
}
