/*
 * Loads a province, city and county tree from an asset file on a background thread. It then shows
 * a two- or three-column LinkagePicker on the UI thread and reports the chosen areas through
 * Callback. hideProvince, hideCounty and the callback must be set before execute, because
 * onPostExecute and the pick listener read them. When the province column is hidden, the columns
 * become city and county under one fixed province, which changes how picker indexes and picked
 * names map back to the JSON tree.
 */
package com.belteren.tswp.utils.picker;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.Area;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.picker.LinkagePicker;

/**
 * 省市县选择：后台读取 assets/city.json，读完弹出联动选择器。
 * execute 的参数是初始选中的省、市名称。
 */
public class AddressPickTask extends AsyncTask<String, Void, JSONArray> {

	private Activity activity;
	private Callback callback;
	private boolean hideProvince = false;
	private boolean hideCounty = false;
	private String selectedProvince = "";
	private String selectedCity = "";

	public interface Callback {
		void onAddressInitFailed();

		void onAddressPicked(Province province, City city, County county);
	}

	public AddressPickTask(Activity activity) {
		this.activity = activity;
	}

	public void setHideProvince(boolean hideProvince) {
		this.hideProvince = hideProvince;
	}

	public void setHideCounty(boolean hideCounty) {
		this.hideCounty = hideCounty;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected JSONArray doInBackground(String... params) {
		// Arguments are optional; a name that is missing or not found falls back to index 0 in
		// onPostExecute.
		if (params.length > 0) {
			selectedProvince = params[0];
		}
		if (params.length > 1) {
			selectedCity = params[1];
		}
		try {
			InputStream in = activity.getAssets().open("city.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// The whole file is collected before decoding as UTF-8, so multibyte characters split
			// across reads stay intact. Any read or parse error returns null.
			return JSON.parseArray(out.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(final JSONArray provinces) {
		if (provinces == null || provinces.isEmpty()) {
			// A read or parse failure and an empty file both end here, so the callback must be set
			// even when nothing gets picked.
			callback.onAddressInitFailed();
			return;
		}
		// indexOf gives -1 for an unknown name, which max turns into 0, the first province.
		int p = Math.max(0, indexOf(provinces, selectedProvince));
		// 隐藏省份时只在初始省份下选市、县
		final JSONObject fixedProvince = provinces.getJSONObject(p);
		LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
			@Override
			public boolean isOnlyTwo() {
				return hideProvince || hideCounty;
			}

			@Override
			public List<String> provideFirstData() {
				return names(hideProvince ? cities(fixedProvince) : provinces);
			}

			@Override
			public List<String> provideSecondData(int firstIndex) {
				return names(hideProvince ? counties(cities(fixedProvince).getJSONObject(firstIndex))
						: cities(provinces.getJSONObject(firstIndex)));
			}

			@Override
			public List<String> provideThirdData(int firstIndex, int secondIndex) {
				// Used only in three-column mode, when neither level is hidden, so it always walks
				// from the province list.
				return names(counties(cities(provinces.getJSONObject(firstIndex)).getJSONObject(secondIndex)));
			}
		};
		LinkagePicker picker = new LinkagePicker(activity, provider);
		int c = Math.max(0, indexOf(cities(fixedProvince), selectedCity));
		// With the province hidden, the first column holds cities, so the city index goes first
		// and the county starts at 0; otherwise the province and city indexes are used.
		picker.setSelectedIndex(hideProvince ? c : p, hideProvince ? 0 : c);
		picker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {
			@Override
			public void onItemPicked(String first, String second, String third) {
				JSONObject province = hideProvince ? fixedProvince : find(provinces, first);
				JSONObject city = find(cities(province), hideProvince ? first : second);
				// With hideCounty the county is null, and area passes null on to the callback.
				JSONObject county = hideCounty ? null : find(counties(city), hideProvince ? second : third);
				callback.onAddressPicked(area(new Province(), province), area(new City(), city),
						area(new County(), county));
			}
		});
		picker.show();
	}

	private static JSONArray cities(JSONObject province) {
		return province.getJSONArray("cities");
	}

	private static JSONArray counties(JSONObject city) {
		return city.getJSONArray("counties");
	}

	private static List<String> names(JSONArray areas) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < areas.size(); i++) {
			list.add(areas.getJSONObject(i).getString("areaName"));
		}
		return list;
	}

	private static int indexOf(JSONArray areas, String name) {
		return names(areas).indexOf(name);
	}

	private static JSONObject find(JSONArray areas, String name) {
		int i = indexOf(areas, name);
		return i < 0 ? null : areas.getJSONObject(i);
	}

	/**
	 * Copies areaId and areaName onto the fresh instance; a null node yields null instead.
	 */
	private static <T extends Area> T area(T area, JSONObject json) {
		if (json == null) {
			return null;
		}
		area.setAreaId(json.getString("areaId"));
		area.setAreaName(json.getString("areaName"));
		return area;
	}
}
