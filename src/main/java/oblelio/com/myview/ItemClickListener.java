/*
 * Callback that receives the position of a clicked item.
 */
package oblelio.com.myview;

public interface ItemClickListener {
     void onItemClick(int position);
}
