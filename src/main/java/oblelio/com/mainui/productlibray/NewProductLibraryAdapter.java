/*
 * Lists the user's product libraries in a RecyclerView. Each row shows a logo, the name with a
 * fixed suffix and a main image, plus a mask that is hidden only when isStaple is 1. upDate
 * replaces the adapter's list and addData appends to it, and both redraw every row. Each holder
 * receives the click listener when it is created and reports main, link and delete taps by layout
 * position, which callers can turn back into a library with getItem.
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

public class NewProductLibraryAdapter extends RecyclerView.Adapter<NewProductLibraryAdapter.LibraryHolder> {
  /**
   * The adapter owns this list. upDate and addData copy elements in rather than keeping the
   * caller's list.
   */
  private List<UserLibraryDto> userLibraryDtoList = new ArrayList<>();
  private Context context = null;
  private LayoutInflater inflater = null;
  /**
   * Handed to each holder when it is created, so set it before the list first lays out; holders
   * made before that keep null and drop clicks.
   */
  private OnItemClickListener onItemClickListener = null;

  public NewProductLibraryAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @NonNull
  @Override
  public LibraryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.rv_item_library, parent, false);
    return new LibraryHolder(view, onItemClickListener);
  }

  @Override
  public void onBindViewHolder(@NonNull LibraryHolder holder, int position) {
    UserLibraryDto userLibraryDto = userLibraryDtoList.get(position);
    ImageLoad.get().loadFileImgFitCenter(holder.imgLogo, userLibraryDto.getLogo());
    holder.tvName.setText(userLibraryDto.getName() + "产品库");
    // Only isStaple equal to 1 hides the mask; every other value, 0 included, shows it.
    if (userLibraryDto.getIsStaple() == 1) {
      holder.v_mask.setVisibility(View.GONE);
    } else {
      holder.v_mask.setVisibility(View.VISIBLE);
    }
    ImageLoad.get().loadFileImg(holder.iv_main, userLibraryDto.getImg());
  }

  @Override
  public int getItemCount() {
    return userLibraryDtoList.size();
  }

  /**
   * notifyDataSetChanged rebinds every row, and addData uses the same call even though it only
   * appends.
   */
  public void upDate(List<UserLibraryDto> userLibraryDtos) {
    this.userLibraryDtoList.clear();
    this.userLibraryDtoList.addAll(userLibraryDtos);
    notifyDataSetChanged();
  }

  public void addData(List<UserLibraryDto> userLibraryDtos) {
    this.userLibraryDtoList.addAll(userLibraryDtos);
    notifyDataSetChanged();
  }

  /**
   * No bounds check is done here: a position outside 0 to getItemCount() - 1 throws
   * IndexOutOfBoundsException.
   */
  public UserLibraryDto getItem(int position) {
    return userLibraryDtoList.get(position);
  }

  public interface OnItemClickListener {
    void onMainClick(int postion);

    void onDeleteClick(int postion);

    void onlinkClick(int postion);
  }

  class LibraryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View mainView = null;
    public View delete = null;
    public View link = null;
    public View v_mask = null;
    public OnItemClickListener onItemClickListener = null;
    private TextView name = null;
    private TextView tvName = null;
    private ImageView imgLogo = null;
    private ImageView iv_main = null;

    public LibraryHolder(@NonNull View itemView, OnItemClickListener onItemClickListener) {
      super(itemView);
      this.onItemClickListener = onItemClickListener;
      mainView = itemView.findViewById(R.id.main);
      v_mask = itemView.findViewById(R.id.v_mask);
      delete = itemView.findViewById(R.id.delete);
      link = itemView.findViewById(R.id.link);
      name = itemView.findViewById(R.id.name);
      tvName = itemView.findViewById(R.id.tv_name);
      imgLogo = itemView.findViewById(R.id.img_logo);
      iv_main = itemView.findViewById(R.id.iv_main);
      mainView.setOnClickListener(this);
      delete.setOnClickListener(this);
      link.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Clicks are dropped when no listener was passed in. Otherwise the view id picks the
      // callback, and each one receives getLayoutPosition, the row's position as it is currently
      // laid out.
      if (onItemClickListener == null) return;
      switch (v.getId()) {
        case R.id.main:
          onItemClickListener.onMainClick(getLayoutPosition());
          break;
        case R.id.link:
          onItemClickListener.onlinkClick(getLayoutPosition());
          break;
        case R.id.delete:
          onItemClickListener.onDeleteClick(getLayoutPosition());
          break;
      }
    }
  }
}
