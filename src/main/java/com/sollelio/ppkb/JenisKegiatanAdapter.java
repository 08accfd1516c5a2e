/*
 * Fills a list row for each sub-activity item with two icons, a sequence number, a name and a
 * score. It uses the holder pattern: a row view is inflated and its child views looked up only
 * when no recycled view is given, and those lookups are cached in the view's tag for reuse.
 */
package com.sollelio.ppkb;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class JenisKegiatanAdapter  extends ArrayAdapter<SubJenisKegiatan> {
    Context context;
    int layout;
    List<SubJenisKegiatan> listSubJenisKegiatan;

    /**
     *
     * @param context konteks aktivitas
     * @param layout id-layouts-kegiatan
     * @param listSubJenisKegiatan daftar sub jenis kegiatan
     */

    public JenisKegiatanAdapter(Context context, int layout, List<SubJenisKegiatan> listSubJenisKegiatan) {
        // The context must be an Activity, because getView casts it to obtain a layout inflater.
        super(context, layout, listSubJenisKegiatan);

        this.context = context;
        this.layout = layout;
        this.listSubJenisKegiatan = listSubJenisKegiatan;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        listSubJenisKegiatanHolder holder;
        if(convertView == null){
            // Inflating with parent but attachToRoot false lets the row take its layout parameters
            // without being added twice.
            convertView = ((Activity) context).getLayoutInflater().inflate(layout,parent,false);
            holder = new listSubJenisKegiatanHolder();

            holder.iconWajibView = convertView.findViewById(R.id.icon_wajibkegiatan);
            holder.iconAsesorView = convertView.findViewById(R.id.icon_asesor);
            holder.nourutView = convertView.findViewById(R.id.nosubkegiatan);
            holder.namasubkegiatanView = convertView.findViewById(R.id.namasubkegiatan);
            holder.nilaiSKPKView = convertView.findViewById(R.id.nilaiskpksubkegiatan);

            convertView.setTag(holder);
        }else holder = (listSubJenisKegiatanHolder) convertView.getTag();

        SubJenisKegiatan subJenisKegiatan = listSubJenisKegiatan.get(position);

        holder.iconWajibView.setImageResource(subJenisKegiatan.getIconwajib());
        holder.iconAsesorView.setImageResource(subJenisKegiatan.getIconasesor());

        holder.nourutView.setText(subJenisKegiatan.getNourut());
        holder.namasubkegiatanView.setText(subJenisKegiatan.getNamasubkegiatan());
        // The score is converted with String.valueOf, so setText gets text rather than a number.
        holder.nilaiSKPKView.setText(String.valueOf(subJenisKegiatan.getNilaiskpk()));

        return convertView;
    }


   /**
    * Caches the five child views of one row so recycled rows skip findViewById.
    */
   static class listSubJenisKegiatanHolder{
        ImageView iconWajibView,iconAsesorView;
        TextView nourutView,namasubkegiatanView,nilaiSKPKView;
    }
}
