/*
 * Inflates layout activity_main and looks up its views by id once, in the private constructor, so
 * callers only reach the fields through inflate. Each public field holds the view with the
 * matching id in the inflated tree, or null when findViewById finds no view with that id there.
 * getRoot returns the inflated root for the caller to display.
 */
package com.galderia.minecraft.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galderia.minecraft.R;

/**
 * View binding of layout activity_main: a field, named after its id, for each view that
 * MainActivity reads from it.
 */
public final class ActivityMainBinding {
    /**
     * Private: callers reach the root only through getRoot.
     */
    private final RelativeLayout rootView;
    /**
     * MainActivityTest expects MainMenu and Read to alternate, with one visible and the other
     * gone.
     */
    public final RelativeLayout MainMenu;
    public final RelativeLayout Read;
    public final Button button;
    public final Button buttonback;
    public final CardView cardView1;
    public final CardView cardView2;
    /**
     * MainActivityTest taps cardView1 to cardView10 to open a mod in the reading pane, and
     * cardView11 to open the store search.
     */
    public final CardView cardView3;
    public final CardView cardView4;
    public final CardView cardView5;
    public final CardView cardView6;
    public final CardView cardView7;
    public final CardView cardView8;
    public final CardView cardView9;
    public final CardView cardView10;
    public final CardView cardView11;
    public final TextView MainTitle1;
    public final TextView MainTitle2;
    public final TextView MainTitle3;
    public final TextView MainTitle4;
    public final TextView MainTitle5;
    public final TextView MainTitle6;
    public final TextView MainTitle7;
    public final TextView MainTitle8;
    public final TextView MainTitle9;
    public final TextView MainTitle10;
    public final TextView level;
    public final Button nextLevelButton;
    public final TextView textView;
    public final TextView title;

    /**
     * Each lookup searches the whole tree under rootView, so a view nested inside MainMenu or Read
     * is found as well.
     */
    private ActivityMainBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.MainMenu = rootView.findViewById(R.id.MainMenu);
        this.Read = rootView.findViewById(R.id.Read);
        this.button = rootView.findViewById(R.id.button);
        this.buttonback = rootView.findViewById(R.id.buttonback);
        this.cardView1 = rootView.findViewById(R.id.cardView1);
        this.cardView2 = rootView.findViewById(R.id.cardView2);
        this.cardView3 = rootView.findViewById(R.id.cardView3);
        this.cardView4 = rootView.findViewById(R.id.cardView4);
        this.cardView5 = rootView.findViewById(R.id.cardView5);
        this.cardView6 = rootView.findViewById(R.id.cardView6);
        this.cardView7 = rootView.findViewById(R.id.cardView7);
        this.cardView8 = rootView.findViewById(R.id.cardView8);
        this.cardView9 = rootView.findViewById(R.id.cardView9);
        this.cardView10 = rootView.findViewById(R.id.cardView10);
        this.cardView11 = rootView.findViewById(R.id.cardView11);
        this.MainTitle1 = rootView.findViewById(R.id.MainTitle1);
        this.MainTitle2 = rootView.findViewById(R.id.MainTitle2);
        this.MainTitle3 = rootView.findViewById(R.id.MainTitle3);
        this.MainTitle4 = rootView.findViewById(R.id.MainTitle4);
        this.MainTitle5 = rootView.findViewById(R.id.MainTitle5);
        this.MainTitle6 = rootView.findViewById(R.id.MainTitle6);
        this.MainTitle7 = rootView.findViewById(R.id.MainTitle7);
        this.MainTitle8 = rootView.findViewById(R.id.MainTitle8);
        this.MainTitle9 = rootView.findViewById(R.id.MainTitle9);
        this.MainTitle10 = rootView.findViewById(R.id.MainTitle10);
        this.level = rootView.findViewById(R.id.level);
        this.nextLevelButton = rootView.findViewById(R.id.nextLevelButton);
        this.textView = rootView.findViewById(R.id.textView);
        this.title = rootView.findViewById(R.id.title);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root element to be a RelativeLayout, or a
        // ClassCastException is thrown here; with a null parent and attachToRoot false, the root's
        // own layout_* attributes are not applied until something attaches it.
        return new ActivityMainBinding((RelativeLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
