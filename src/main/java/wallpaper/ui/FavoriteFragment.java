package wallpaper.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapters.WallpaperAdapter;
import app.storage.WallpaperCountManager;

import com.veltarex.wallpaper.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows favorites in a three-column staggered grid; loadFavorites() fills it from the database.
 */
public class FavoriteFragment extends Fragment implements Serializable {
  public View rootView;
  public RecyclerView recyclerView;
  public List<Object> items;
  public WallpaperAdapter adapter;
  public ViewFlipper viewFlipper;
  public WallpaperCountManager favorites;
  public TextView emptyTitle;


  @Override
  public View onCreateView(
    LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_favorite_wallp, container,
      false);
    // The instance is kept in favorites; loadFavorites() reads the stored rows through its session.
    favorites = WallpaperCountManager.getInstance(getContext());


    recyclerView = rootView.findViewById(R.id.listWallpRv);

    viewFlipper = rootView.findViewById(R.id.viewFtWallp);
    emptyTitle= rootView.findViewById(R.id.title_page_no_items);
    // The list is rebuilt as empty on each view creation.
    items = new ArrayList<>();
    return rootView;
  }

  @Override
  public void onViewCreated(View view,
                Bundle savedInstanceState) {

    // Only the layout manager is set here; loadFavorites() attaches the adapter.
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
  }

  /**
   * Shows the stored favourites with delete buttons, or the empty state when there are none.
   */
  public void loadFavorites() {
    items = new ArrayList<>();
    items.addAll(favorites.daoSession.getWallpDao().loadAll());
    if (items.size() != 0) {
      viewFlipper.setDisplayedChild(1);
      adapter = new WallpaperAdapter("Favorite", true, items, getContext());
      recyclerView.setAdapter(adapter);
    } else {
      emptyTitle.setText(R.string.title_Favorite);
      viewFlipper.setDisplayedChild(3);
    }
  }
}
