/*
 * RecyclerView adapter for library rows that owns its own list. upDate replaces that list and
 * addData appends to it, and each ends with a full notifyDataSetChanged. Each row shows "ID-" plus
 * the library id and the library image. Its mask view is hidden only for the staple library.
 * Holders pass taps on the main, link and delete views to a single OnItemClickListener.
 */
package oblelio.com.mainui.productlibray;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevex.wsbaselib.imageload.ImageLoad;

import oblelio.com.R;
import oblelio.com.entrygen.UserLibraryDto;

import java.util.ArrayList;
import java.util.List;

public class ProductLibraryAdapter extends RecyclerView.Adapter<ProductLibraryAdapter.LibraryHolder> {

	/**
	 * Filled by copying from the caller's list, so later changes to the caller's list show only
	 * after the next upDate or addData.
	 */
	private List<UserLibraryDto> userLibraryDtoList = new ArrayList<UserLibraryDto>();
	private Context context = null;
	private LayoutInflater inflater = null;

	private OnItemClickListener onItemClickListener = null;


	public ProductLibraryAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Holders take the listener when they are created. Set it before rows are built, or holders
	 * made earlier keep the old value, possibly null.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}


	@NonNull
	@Override
	public LibraryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = this.inflater.inflate(R.layout.rv_item_library, parent, false);
		return new LibraryHolder(view,onItemClickListener);
	}

	@Override
	public void onBindViewHolder(@NonNull LibraryHolder holder, int position) {
		UserLibraryDto userLibraryDto = userLibraryDtoList.get(position);
		// The mask is shown on every row whose isStaple is not 1.
		if (userLibraryDto.getIsStaple() == 1) {
			holder.v_mask.setVisibility(View.GONE);
		} else {
			holder.v_mask.setVisibility(View.VISIBLE);
		}
		// Shows the id rather than the name, e.g. id 42 gives "ID-42".
		holder.name.setText("ID-" + userLibraryDto.getId());
		ImageLoad.get().loadFileImg(holder.iv_main, userLibraryDto.getImg());
	}

	@Override
	public int getItemCount() {
		return userLibraryDtoList.size();
	}

	/**
	 * Clearing first means an empty list leaves the adapter with no rows.
	 */
	public void upDate(List<UserLibraryDto> data) {
		userLibraryDtoList.clear();
		userLibraryDtoList.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Appends without removing duplicates, so the same library added twice shows twice.
	 */
	public void addData(List<UserLibraryDto> data) {
		userLibraryDtoList.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Backed by ArrayList.get, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
	 */
	public UserLibraryDto getItem(int position) {
		return userLibraryDtoList.get(position);
	}

	public interface OnItemClickListener {
		void onMainClick(int postion);

		void onDeleteClick(int postion);

		void onlinkClick(int position);

	}

	class LibraryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public View mainView = null;
		public View delete = null;
		public View link = null;
		public View v_mask = null;
		private TextView name = null;
		private ImageView iv_main = null;
		public OnItemClickListener onItemClickListener = null;

		public LibraryHolder(@NonNull View view,
							 OnItemClickListener onItemClickListener) {
			super(view);

			this.onItemClickListener = onItemClickListener;
			mainView = view.findViewById(R.id.main);
			delete = view.findViewById(R.id.delete);
			link = view.findViewById(R.id.link);
			v_mask = view.findViewById(R.id.v_mask);
			name = view.findViewById(R.id.name);
			iv_main = view.findViewById(R.id.iv_main);

			mainView.setOnClickListener(this);
			delete.setOnClickListener(this);
			link.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {

			// With no listener set, taps on all three views are ignored.
			if (onItemClickListener == null) {
				return;
			}

			// The layout position reflects the last layout pass, so it can lag the list right
			// after upDate or addData.
			switch (v.getId()) {
				case R.id.main:
					// Every callback gets the layout position.
					onItemClickListener.onMainClick(this.getLayoutPosition());
					break;
				case R.id.link:
					onItemClickListener.onlinkClick(this.getLayoutPosition());
					break;
				case R.id.delete:
					onItemClickListener.onDeleteClick(this.getLayoutPosition());
					break;
			}
		}
	}
}
