/*
 * Shows an editable checklist of journey items, each row an inline text field plus a done
 * checkbox. setItems copies the given list and recounts finished items. When deleteFinished is
 * set, finished items are dropped both then and the moment a box is ticked. Text is committed
 * through saveDescription on the Done or Enter action or when the field loses focus, and results
 * leave through OnItemChangeListener as onItemCleared or onItemUpdated. The 200-character limit
 * flags and finishedCount are adapter-wide fields shared by all rows.
 */
package com.lanvedor.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.entity.obj.JourneyListItemObj;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.BusinessTripDialog;
import com.lanvedor.widget.JourneyListOperateView;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.keyboard.KeyboardUtils;
import com.qualerel.utils.string.BinaryFlagChecker;
import com.qualerel.utils.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JourneyEditAdapter extends RecyclerView.Adapter<JourneyEditAdapter.JourneyItemHolder> {
	private Activity activity;
	private List<JourneyListItemObj> items = new ArrayList<>();
	private boolean deleteFinished;
	private int finishedCount;
	private OnItemChangeListener listener;
	/**
	 * limitReached records that text was cut at 200; limitToastEnabled lets the warning show once
	 * per overflow, until the text drops below 200 or becomes empty.
	 */
	private boolean limitReached = false, limitToastEnabled = true;

	public JourneyEditAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Long-pressing opens a centered dismissible dialog; its operate action closes the dialog and
	 * reports the item through onItemCleared.
	 */
	private View.OnLongClickListener createLongClickListener(final JourneyListItemObj item) {
		return new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final BusinessTripDialog dialog = new BusinessTripDialog(activity);
				JourneyListOperateView operateView = new JourneyListOperateView(activity, new JourneyListOperateView.OnOperateListener() {
					@Override
					public void onOperate() {
						dialog.dismiss();
						if (listener != null) {
							listener.onItemCleared(item);
						}
					}
				});
				dialog.setDismissible(true).setGravity(Gravity.CENTER).addView(operateView).show();
				return true;
			}
		};
	}

	/**
	 * Four outcomes. Empty text on an item with no serial number turns a null description into ""
	 * or otherwise reports onItemCleared. Empty text on an item with a serial number puts the
	 * stored description back in the field. Changed non-empty text is stored and reported through
	 * onItemUpdated. Unchanged text does nothing.
	 */
	private void saveDescription(String desc, JourneyListItemObj item, EditText descEditText) {
		if (TextUtils.isEmpty(desc)) {
			if (TextUtils.isEmpty(item.listItemSerialNo)) {
				if (item.listItemDesc == null) {
					item.listItemDesc = "";
				} else {
					if (listener != null) {
						listener.onItemCleared(item);
					}
				}
			} else {
				descEditText.setText(item.listItemDesc);
			}
		} else if (!TextUtils.equals(desc, item.listItemDesc)) {
			item.listItemDesc = desc;
			if (listener != null) {
				listener.onItemUpdated(item);
			}
		}
	}

	/**
	 * Counts items whose finishFlag passes BinaryFlagChecker.isOne and removes them as it goes
	 * when deleteFinished is on. The i-- keeps the element that shifts into the removed slot from
	 * being skipped: for [done, done, open] both done items are counted and removed, leaving
	 * [open] with finishedCount 2.
	 */
	private void updateFinishedCount() {
		finishedCount = 0;
		JourneyListItemObj item;
		for (int i = 0; i < items.size(); i++) {
			item = items.get(i);
			if (BinaryFlagChecker.isOne(item.finishFlag)) {
				finishedCount++;
				if (deleteFinished) {
					items.remove(item);
					i--;
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return CollectionUtils.size(items);
	}

	public JourneyItemHolder inflateHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.journey_list_item, parent, false);
		return new JourneyItemHolder(rootView);
	}

	@Override
	public void onBindViewHolder(JourneyItemHolder holder, int position) {
		bindHolder(holder, position);
	}

	public void bindHolder(final JourneyItemHolder holder, int position) {
		final JourneyListItemObj item = items.get(position);
		holder.bottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
		// The old focus listener holds the previously bound item, so it is removed before the text
		// and focus change; otherwise clearFocus would save this row's text into that other item.
		holder.descEditText.setOnFocusChangeListener(null);
		holder.descEditText.setText(item.listItemDesc);

		// An empty description marks a row that is still being written, so it takes focus and
		// opens the keyboard at once.
		if (TextUtils.isEmpty(item.listItemDesc)) {
			holder.descEditText.setEnabled(true);
			holder.descEditText.requestFocus();
			holder.descEditText.setCursorVisible(true);
			KeyboardUtils.requestKeyboard(holder.descEditText);
		} else {
			holder.descEditText.clearFocus();
		}
		TripUtils.addEmojiFilter(activity, holder.descEditText, new TripUtils.InputBlockedListener() {
			@Override
			public void onInputBlocked() {
				TrackHelper.trackBusinessEvent(activity, "chl_xqqd", "选择表情提示");
			}
		});
		boolean finished = BinaryFlagChecker.isOne(item.finishFlag);
		holder.selectBox.setChecked(finished);
		// Finished rows get strike-through and the disabled color.
		holder.descEditText.setPaintFlags(finished ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG);
		holder.descEditText.setTextColor(finished ? activity.getResources().getColor(R.color.main_disable) :
				activity.getResources().getColor(R.color.main_primary));

		holder.itemView.setOnLongClickListener(createLongClickListener(item));
		holder.descEditText.setOnLongClickListener(createLongClickListener(item));

		holder.descEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.descEditText.setEnabled(true);
				holder.descEditText.requestFocus();
				holder.descEditText.setCursorVisible(true);
				KeyboardUtils.showKeyboard(v);
			}
		});

		holder.descEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done from the keyboard or an Enter key event commits the text, hides the
				// keyboard and clears focus; returning true consumes the action.
				if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					saveDescription(holder.descEditText.getText().toString(), item, holder.descEditText);
					KeyboardUtils.hideKeyboard(v);
					holder.descEditText.clearFocus();
					return true;
				}
				return false;
			}
		});

		holder.descEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					saveDescription(holder.descEditText.getText().toString(), item, holder.descEditText);
				}
			}
		});

		holder.descEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Past 200 characters the watcher warns once, cuts the text to its first 200
				// characters and puts the cursor at the end. The setText re-enters this watcher
				// with length 200, where limitToastEnabled becomes !limitReached, which is false,
				// so typing at the cap stays silent. Example: pasting 205 characters warns and
				// truncates; typing one more truncates again with no warning; deleting down to 199
				// resets both flags.
				if (!TextUtils.isEmpty(s)) {
					if (s.length() > 200) {
						if (limitToastEnabled) {
							ToastUtils.showToast("最多只能输入200个字哦", activity);
							limitToastEnabled = false;
							limitReached = true;
							TrackHelper.trackBusinessEvent(activity, "chl_xqqd", "超出字数提示");
						}
						CharSequence subSequence = s.subSequence(0, 200);
						holder.descEditText.setText(subSequence);
						holder.descEditText.setSelection(subSequence.length());
					} else if (s.length() == 200) {
						limitToastEnabled = !limitReached;
					} else {
						limitReached = false;
						limitToastEnabled = true;
					}
				} else {
					limitToastEnabled = true;
				}
			}
		});

		holder.selectBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyboardUtils.hideKeyboard(v);

				// The box has already toggled by the time onClick runs, so isChecked is the new
				// state; finishFlag becomes "1" or "0" and finishedCount moves by one.
				boolean isChecked = holder.selectBox.isChecked();
				item.finishFlag = isChecked ? "1" : "0";
				finishedCount = isChecked ? ++finishedCount : --finishedCount;
				holder.descEditText.setPaintFlags(isChecked ? Paint.STRIKE_THRU_TEXT_FLAG : 0);
				holder.descEditText.setTextColor(isChecked ? activity.getResources().getColor(R.color.main_disable) :
						activity.getResources().getColor(R.color.main_primary));
				// onItemUpdated runs before the removal, so it receives the item with its new flag
				// even when the row is about to disappear.
				if (listener != null) {
					listener.onItemUpdated(item);
				}
				if (isChecked && deleteFinished) {
					items.remove(item);
					notifyDataSetChanged();
				}
			}
		});
	}

	public void setListener(OnItemChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public JourneyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	/**
	 * Additions to or removals from the caller's list after this call do not affect the adapter.
	 * Set deleteFinished before calling, because updateFinishedCount filters only with its current
	 * value.
	 */
	public void setItems(List<JourneyListItemObj> items) {
		this.items.clear();
		this.items.addAll(items);
		updateFinishedCount();
	}

	/**
	 * Affects only later setItems calls and later ticks; items already shown are not filtered
	 * again.
	 */
	public void setDeleteFinished(boolean deleteFinished) {
		this.deleteFinished = deleteFinished;
	}

	/**
	 * Includes finished items that were removed because deleteFinished was on.
	 */
	public int getFinishedCount() {
		return finishedCount;
	}

	class JourneyItemHolder extends RecyclerView.ViewHolder {
		EditText descEditText;
		CheckBox selectBox;
		View bottomLine;

		JourneyItemHolder(View itemView) {
			super(itemView);
			descEditText = (EditText) itemView.findViewById(R.id.journey_list_item);
			selectBox = (CheckBox) itemView.findViewById(R.id.cb_select);
			bottomLine = itemView.findViewById(R.id.bottom_line);
		}
	}

	public interface OnItemChangeListener {
		void onItemCleared(JourneyListItemObj item);

		void onItemUpdated(JourneyListItemObj item);
	}
}
