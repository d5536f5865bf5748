/*
 * Shows a list of strings where the entry equal to the current selection gets a visible underline
 * and the theme colour, and all others are black with no underline. Tapping a row passes the
 * string at the same position in the parallel flag list to the click callback. It then makes that
 * row's string the new selection and rebinds every row. setData swaps the labels and the selection
 * but keeps flag, so flag must still line up by position with the new strings.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;

import java.util.List;

public class DialogContentItem extends RecyclerView.Adapter<DialogContentItem.ViewHolder> {
    private Context context;
    private List<String> strings;
    private String data;
    private List<String> flag;
    public DialogContentItem(Context context, List<String> strings, String data , List<String> flag){
        this.context=context;
        this.strings=strings;
        this.data=data;
        this.flag=flag;
    }
    private click  click;
    public void setClick(DialogContentItem.click click){
        this.click=click;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context,R.layout.dialog_title_content_item,null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Selection is by string equality, so if two entries share the same text both are
        // highlighted.
        if (strings.get(position).equals(data)){
            holder.line.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.new_theme_color));
        }else{
            holder.line.setVisibility(View.GONE);
            holder.name.setTextColor(Color.parseColor("#000000"));
        }
        holder.name.setText(strings.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (click!=null){
                    // flag is read at the label's position, so it needs at least as many entries
                    // as strings.
                    click.Itemclick(flag.get(position));
                }
                // The callback runs before the selection changes, so inside Itemclick the adapter
                // still holds the previous selection.
                data=strings.get(position);
                notifyDataSetChanged();
            }
        });
    }
    public void setData(List<String> strings , String data){
        this.strings=strings;
        this.data=data;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return strings.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        View line;
        TextView name;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            line=itemView.findViewById(R.id.line);
            name=itemView.findViewById(R.id.name);
        }
    }
    public interface click{
        void Itemclick(String data);
    }
}
