/*
 * Handles the Volley response to a DetailsActivity details request, whose body is JSON with a
 * status field. A status other than "true" leads to the error branch; otherwise the "data" object
 * is parsed with Gson into the activity's DetailsBean, paging is reset to page 1 and the first
 * audio download is queued on the shared thread pool. Each path inside handleResponse, including a
 * caught exception, dismisses the loading dialog.
 */
package com.gartenex.app.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.gartenex.app.R;
import com.gartenex.app.bean.DetailsBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.utils.ThreadPoolUtil;

import org.json.JSONObject;

class DetailsResponseListener implements Response.Listener {

	final DetailsActivity activity;

	DetailsResponseListener(DetailsActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String response) {

		try {

			activity.footerView.setVisibility(View.INVISIBLE);
			activity.footerLayout.setVisibility(View.INVISIBLE);

			Logger.debug("DetailsActivity", "=>getDetails onResponse:" + response);

			JSONObject json = new JSONObject(response);

			if (!"true".equals(json.optString("status"))) {

				// The error object is read back from its string form in "error" and parsed a
				// second time.
				json = new JSONObject(json.optString("error"));

				String errorId = json.optString("id");
				String errorMessage = json.optString("message");

				Logger.debug("DetailsActivity", "error:" + errorMessage);

				// Error id 81107 switches the screen to the header layout with the list, bars and
				// dividers hidden; any other error only shows its message as a toast.
				if (errorId.equals("81107")) {

					activity.headerLayout.setVisibility(View.VISIBLE);
					activity.refreshListView.setVisibility(View.INVISIBLE);
					activity.bottomBar.setVisibility(View.INVISIBLE);
					activity.playBar.setVisibility(View.INVISIBLE);
					activity.topDivider.setVisibility(View.INVISIBLE);
					activity.bottomDivider.setVisibility(View.INVISIBLE);
				} else {
					Toast.makeText(activity.context, json.optString("message"), Toast.LENGTH_SHORT).show();
				}

				activity.loadingDialog.dismiss();
				return;
			}

			Gson gson = new Gson();
			activity.details = gson.fromJson(json.optString("data"), DetailsBean.class);

			activity.listView.setAdapter(activity.commentAdapter);

			// A non-numeric comment page count throws NumberFormatException, which the catch below
			// turns into a logged failure with the dialog dismissed.
			activity.totalPage = Integer.parseInt(activity.details.getCommentTotalPage());
			activity.currentPage = 1;

			Logger.debug("DetailsActivity", "=>getDetails mTotalPage:" + activity.totalPage);

			ThreadPoolUtil.getInstance().execute(new FirstAudioDownloadRunnable(this));

			int commentCount = activity.details.getCommentData().size();

			if (commentCount > 0) {
			} else {
				activity.nextButton.setBackgroundResource(R.drawable.img_next1);
			}

			activity.loadingDialog.dismiss();

			activity.measureListItems();

		} catch (Exception e) {
			Logger.debug("DetailsActivity", "=>getDetails response Exception:" + e);
			activity.loadingDialog.dismiss();
			e.printStackTrace();
		}

	}

	@Override
	public void onResponse(Object response) {
		// The cast sits outside handleResponse's try, so a non-String response throws here rather
		// than being caught.
		handleResponse((String) response);
	}
}
