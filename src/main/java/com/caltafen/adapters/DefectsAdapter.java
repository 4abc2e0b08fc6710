/*
 * Shows defects as rows with a checkbox, a name and an editable comment, and writes the user's
 * changes straight back into the Defect objects. Each holder binds by position into the adapter's
 * list. A click flips the selection flag, and the comment field stores its text when it loses
 * focus. getSelectedItems reads the same objects, so it reflects every toggle and every comment
 * saved that way.
 */
package com.caltafen.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltafen.App;
import com.caltafen.R;
import com.caltafen.db.interfaces.Defect;

import java.util.ArrayList;
import java.util.List;

public class DefectsAdapter extends RecyclerView.Adapter<DefectsAdapter.DefectsHolder> {

    /**
     * Starts empty so that a null list given to the constructor yields zero rows instead of
     * failing.
     */
    private List<Defect> dvirDefects = new ArrayList<>();

    public DefectsAdapter(List<Defect> dvirDefects) {
        // The given list is kept, not copied, so edits land in the caller's Defect objects.
        if (dvirDefects != null)
            this.dvirDefects = dvirDefects;
    }

    @Override
    public DefectsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DefectsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_defect_checkable, parent, false));
    }

    @Override
    public void onBindViewHolder(DefectsHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dvirDefects.size();
    }

    /**
     * Filters by the current isSelected flag and keeps list order; with nothing selected the
     * result is an empty list.
     */
    public List<? extends Defect> getSelectedItems() {
        List<Defect> selected = new ArrayList<>();
        for (Defect defect : dvirDefects) {
            if (defect.isSelected())
                selected.add(defect);
        }
        return selected;
    }

    class DefectsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        RelativeLayout mRoot;
        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        @BindView(R.id.defect_name)
        TextView mDefectName;
        @BindView(R.id.defect_comment)
        EditText mDefectComment;

        public DefectsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            Defect item = dvirDefects.get(position);
            // Setting the box from the model on each bind matters because holders are reused and
            // would otherwise show another row's state.
            mCheckbox.setChecked(item.isSelected());
            mDefectName.setText(item.getDefectName());
            mDefectComment.setText(item.getComment());

            // Flips the model flag on each click while the checkbox flips its own state, so both
            // stay equal after the bind above set them alike.
            mCheckbox.setOnClickListener(v -> item.setSelected(!item.isSelected()));

            mDefectComment.setOnFocusChangeListener((view, isFocus) -> {
                // The text reaches the model only on focus loss, so text in a field that still has
                // focus is not yet stored.
                if (!isFocus)
                    item.setComment(mDefectComment.getText().toString());
            });

            //Open keyboard and set focus to comment field
            mRoot.setOnClickListener(view -> {
                // A tap anywhere on the row moves focus to the comment field and asks for the
                // keyboard, so the user can type at once.
                mDefectComment.requestFocus();

                InputMethodManager imm = (InputMethodManager) App.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The service lookup may yield null, in which case only the focus moves.
                if (imm != null) {
                    imm.showSoftInput(mDefectComment, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }
}
