/*
 * ListView with a pull-down refresh header and a load-more footer, driven by a four-value state
 * field. onTouchEvent records where a drag starts when the top row is visible. onMove turns the
 * drag distance into PULL or RELEASE and slides the header by changing its top padding, and
 * lifting the finger in RELEASE calls onReflash. onScroll tracks the visible rows, so
 * onScrollStateChanged can call onLoad when scrolling stops at the end. Owners must call
 * reflashComplete and loadComplete when their work finishes, or the header and footer stay shown.
 */
package com.belteren.tswp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belteren.tswp.R;

/**
 * 下拉刷新、滑到底部加载更多的 ListView。
 * 刷新头部占第 0 行，所以点击回调里的数据下标是 position-1。
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

	private static final int NONE = 0;       // 正常
	private static final int PULL = 1;       // 下拉中
	private static final int RELEASE = 2;    // 松开可刷新
	private static final int REFLASHING = 3; // 正在刷新

	private View header;
	private View footer_content;
	private TextView tv_reflash_tip;
	private View pb_reflash;
	private int headerHeight;
	private int state = NONE;
	private boolean isRemark; // 按下时列表在顶部
	private int startY;
	private boolean isLoading;
	private int firstVisibleItem;
	private int lastVisibleItem;
	private int totalItemCount;
	private ILoadListener iLoadListener;
	private IReflashListener iReflashListener;

	public interface ILoadListener {
		void onLoad();
	}

	public interface IReflashListener {
		void onReflash();
	}

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.load_list_header, null);
		tv_reflash_tip = (TextView) header.findViewById(R.id.tv_reflash_tip);
		pb_reflash = header.findViewById(R.id.pb_reflash);
		// Measuring before layout gives the header's natural height, which the negative top
		// padding uses to hide it fully.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setHeaderTop(-headerHeight);
		// Added as not selectable, so taps on it are not delivered as item clicks, though it still
		// takes position 0.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.load_list_footer, null);
		footer_content = footer.findViewById(R.id.ll_load_more);
		footer_content.setVisibility(View.GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setInterface(ILoadListener iLoadListener, IReflashListener iReflashListener) {
		this.iLoadListener = iLoadListener;
		this.iReflashListener = iReflashListener;
	}

	/**
	 * 加载更多完成
	 */
	public void loadComplete() {
		isLoading = false;
		footer_content.setVisibility(View.GONE);
	}

	/**
	 * 下拉刷新完成
	 */
	public void reflashComplete() {
		state = NONE;
		isRemark = false;
		reflashViewByState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// One past the last visible index. It equals totalItemCount, which counts the header and
		// footer, exactly when the footer row is on screen.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最底部时加载更多
		if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE
				&& !isLoading && iLoadListener != null) {
			// isLoading blocks repeat calls until loadComplete clears it.
			isLoading = true;
			footer_content.setVisibility(View.VISIBLE);
			iLoadListener.onLoad();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0) {
					isRemark = true;
					startY = (int) ev.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				onMove(ev);
				break;
			case MotionEvent.ACTION_UP:
				// Without a refresh listener, a RELEASE gesture simply resets; a refresh in
				// progress is left alone until reflashComplete.
				if (state == RELEASE && iReflashListener != null) {
					state = REFLASHING;
					reflashViewByState();
					iReflashListener.onReflash();
				} else if (state != REFLASHING) {
					state = NONE;
					isRemark = false;
					reflashViewByState();
				}
				break;
		}
		// The event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	private void onMove(MotionEvent ev) {
		if (!isRemark || state == REFLASHING) {
			return;
		}
		int space = (int) ev.getY() - startY;
		// Dragging back above the start point cancels to NONE, which hides the header again.
		if (space <= 0) {
			state = NONE;
		} else if (space > headerHeight + 30) {
			state = RELEASE;
		} else {
			state = PULL;
		}
		reflashViewByState();
		if (state != NONE) {
			setHeaderTop(space - headerHeight);
		}
	}

	private void reflashViewByState() {
		switch (state) {
			case NONE:
				setHeaderTop(-headerHeight);
				break;
			case PULL:
				tv_reflash_tip.setText("下拉可以刷新");
				pb_reflash.setVisibility(View.GONE);
				break;
			case RELEASE:
				tv_reflash_tip.setText("松开可以刷新");
				pb_reflash.setVisibility(View.GONE);
				break;
			case REFLASHING:
				setHeaderTop(0);
				tv_reflash_tip.setText("正在刷新...");
				pb_reflash.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void setHeaderTop(int top) {
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
		header.requestLayout();
	}
}
