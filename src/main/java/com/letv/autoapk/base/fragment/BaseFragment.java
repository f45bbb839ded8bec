/*
 * Page scaffolding shared by the app's fragments. onCreateView inflates the common header layout,
 * keeps handles to its title, icons and content area, hides the title strip unless hasTitleBar,
 * then adds the body from createView. For loading pages the body is a StateView that is already
 * loading when made; loadInto runs loadData through an AsyncLoadTask and passes its boolean to the
 * view, and reload starts the view's load again. Subclasses shape the page through the boolean
 * hooks and handle messages posted to the lazily built main-looper handler.
 */
package com.letv.autoapk.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.widgets.StateView;

/**
 * Base of the app's pages: a title bar (R.layout.common_view) above a body. The body is
 * createContentView() directly when hasContentView(), else a StateView that runs loadData() in
 * the background and then shows createContentView() (hasData()) or an empty view whose click
 * reloads.
 */
public abstract class BaseFragment extends Fragment {

	public BaseActivity activity;
	public BaseActivity context;
	protected View rootView;
	protected View contentView;
	protected StateView stateView;
	/**
	 * Set only when createView built a StateView; it stays null for pages whose hasContentView is
	 * true.
	 */
	public StateView resultHandler;
	protected LinearLayout titleRightLayout;
	protected RelativeLayout headerLayout;
	protected RelativeLayout headerContainer;
	/**
	 * Built lazily by getHandler on the main looper, so handleMessage always runs on the UI
	 * thread.
	 */
	private Handler handler;
	private TextView titleView;
	private ImageView leftImage;
	private ImageView rightImage;

	@Override
	public void onAttach(Context host) {
		super.onAttach(host);
		// The cast throws ClassCastException unless the host extends BaseActivity; activity and
		// context are two names for the same object.
		activity = context = (BaseActivity) host;
	}

	public Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					BaseFragment.this.handleMessage(msg);
				}
			};
		}
		return handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, since the fragment framework adds the returned root to the
		// container itself.
		headerLayout = (RelativeLayout) inflater.inflate(R.layout.common_view, container, false);
		headerContainer = (RelativeLayout) headerLayout.findViewById(R.id.container);
		titleView = (TextView) headerLayout.findViewById(R.id.customTitle);
		leftImage = (ImageView) headerLayout.findViewById(R.id.leftImage);
		rightImage = (ImageView) headerLayout.findViewById(R.id.rightImage);
		titleRightLayout = (LinearLayout) headerLayout.findViewById(R.id.rightLay);
		// Every body goes into this view, which must be a ViewGroup for the addView cast below.
		contentView = headerLayout.findViewById(R.id.contentLay);
		rootView = headerLayout;
		// Without a title bar the whole header container is GONE, but the content area still
		// receives the body.
		if (hasTitleBar()) {
			initTitleBar();
		} else {
			headerContainer.setVisibility(View.GONE);
		}
		// A null body, such as the default createContentView with hasContentView true, leaves the
		// content area empty.
		View body = createView();
		if (body != null) {
			((ViewGroup) contentView).addView(body, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return headerLayout;
	}

	/**
	 * All title-bar setters need onCreateView to have run first, because their views are looked up
	 * there.
	 */
	public void setTitle(String text, int color) {
		titleView.setText(text);
		titleView.setTextColor(color);
	}

	public void setLeftIcon(int resId) {
		leftImage.setImageResource(resId);
	}

	public void setLeftIcon(int resId, int paddingPx) {
		leftImage.setImageResource(resId);
		leftImage.setPadding(paddingPx, 0, paddingPx, 0);
	}

	public void setLeftListener(final FinishCallback callback) {
		headerLayout.findViewById(R.id.leftLay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onFinish();
			}
		});
	}

	public void setRightIcon(int resId, int paddingPx) {
		rightImage.setImageResource(resId);
		rightImage.setPadding(paddingPx, 0, paddingPx, 0);
	}

	public void setRightListener(final ActionListener listener) {
		titleRightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAction();
			}
		});
	}

	/** Starts the background load again into the current state view. */
	public void reload() {
		// Uses stateView, which exists only when createStateView ran; pages with hasContentView
		// true have none.
		stateView.load();
	}

	/** Runs loadData() off the UI thread and hands its result to the state view. */
	public void loadInto(final StateView view) {
		// Passing this fragment as owner drops the result if the fragment is removed before
		// loadData returns.
		new AsyncLoadTask<Boolean>(this) {
			@Override
			protected Boolean doBackground() {
				return loadData();
			}

			@Override
			protected void onResult(Boolean ok) {
				view.finishLoad(ok);
			}
		}.start();
	}

	/** Messages sent through getHandler(). */
	protected abstract void handleMessage(Message msg);

	/** Runs off the UI thread; true = loaded. */
	protected boolean loadData() {
		return true;
	}

	/** After a successful load: true shows the content, false the empty view. */
	protected boolean hasData() {
		return true;
	}

	protected View createContentView() {
		return null;
	}

	/** The body below the title bar. */
	protected View createView() {
		if (hasContentView()) {
			return createContentView();
		}
		View view = createStateView();
		// createStateView may be overridden to return another view, so the cast is guarded and
		// resultHandler then stays null.
		if (view instanceof StateView) {
			resultHandler = (StateView) view;
		}
		return view;
	}

	/** A state view bound to this fragment, already loading. */
	protected View createStateView() {
		// Anonymous StateView wired back to this fragment: retry calls reload, and the content and
		// empty checks come from the fragment's hooks.
		stateView = new StateView(this, activity) {
			@Override
			public void onRetry(View v) {
				reload();
			}

			@Override
			public View getContentView() {
				return createContentView();
			}

			@Override
			public boolean hasContent() {
				return hasData();
			}

			@Override
			protected View createEmptyView() {
				// Inflated with the state view as parent for its layout params but not attached.
				return LayoutInflater.from(activity).inflate(R.layout.state_empty, this, false);
			}
		};
		// Loading starts as soon as the view is made, during onCreateView, before the fragment is
		// shown.
		stateView.load();
		return stateView;
	}

	/** true = the body is createContentView() with no load step. */
	protected boolean hasContentView() {
		return false;
	}

	protected void initTitleBar() {
	}

	protected boolean hasTitleBar() {
		return true;
	}

	// The hooks below are overridden by pages; the base itself does not act on them.
	protected boolean hasCustomTitle() {
		return false;
	}

	protected boolean isCacheEnabled() {
		return true;
	}

	protected boolean supportsRefresh() {
		return true;
	}

	protected boolean isFullScreen() {
		return true;
	}

	protected boolean shouldAddToBackStack() {
		return false;
	}
}
