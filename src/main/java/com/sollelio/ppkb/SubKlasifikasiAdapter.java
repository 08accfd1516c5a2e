/*
 * Binds a list of SubKlasifikasi items to list_item rows showing the name, wajib, pilihan and
 * total text. Each row's menu icon opens a popup whose three entries start KegiatanActivity,
 * CariKegiatanActivity or CariJenisKegiatanActivity. Every launch carries the row's ID and the
 * host activity's "noreg" extra. The context captured while creating view holders is reused later
 * when binding and when starting activities.
 */
package com.sollelio.ppkb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.List;

public class SubKlasifikasiAdapter extends RecyclerView.Adapter<SubKlasifikasiAdapter.SubKlasifikasiViewHolder> {

    /**
     * The list is held by reference, not copied. Changes made by the owner take effect only once
     * the adapter is notified, since getItemCount and binding read the list directly.
     */
    List<SubKlasifikasi> SubKlasifikasiList;
    Context context;
    private Intent intent;
    public class SubKlasifikasiViewHolder extends RecyclerView.ViewHolder {
        public TextView nama,wajib,pilihan,total;
        public ImageView  popmenu;
        public SubKlasifikasiViewHolder(View view) {
            super(view);
            nama = view.findViewById(R.id.name);
            wajib = view.findViewById(R.id.wajib);
            pilihan = view.findViewById(R.id.pilihan);
            total = view.findViewById(R.id.total);
            popmenu = view.findViewById(R.id.imgmenu);

        }
    }
    public SubKlasifikasiAdapter(List<SubKlasifikasi> SubKlasifikasiList) {
        this.SubKlasifikasiList = SubKlasifikasiList;
    }

    @Override
    public SubKlasifikasiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding casts this context to Activity, so the RecyclerView must sit directly in an
        // Activity context. Otherwise the cast throws ClassCastException.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new SubKlasifikasiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SubKlasifikasiViewHolder holder, final int position) {
        final SubKlasifikasi SubKlasifikasi = SubKlasifikasiList.get(position);
        Activity activity = ((Activity) context);
        // The host activity's intent is read on every bind, so each row carries the registration
        // number of the current intent.
        final Bundle extras = activity.getIntent().getExtras();
        final String noreg = extras.getString("noreg");
         final String idbidang = SubKlasifikasi.getId();
        holder.nama.setText(SubKlasifikasi.getNama());
        holder.wajib.setText(SubKlasifikasi.getWajib());
        holder.pilihan.setText(SubKlasifikasi.getPilihan());
        holder.total.setText(SubKlasifikasi.getTotal());
        holder.popmenu.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {

                    // A new popup is built on each click and anchored to that row's menu icon.
                    PopupMenu popup = new PopupMenu(context, holder.popmenu);
                    popup.inflate(R.menu.subklasifikasi_menu);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int id = item.getItemId();
                            switch (id) {
                                case R.id.watch_later:
                                    Intent i = new Intent(context, KegiatanActivity.class);
                                    // "IDSubBidang" and "NoUrutBaru" equal
                                    // konfigurasi.TAG_IDSUBBIDANG and TAG_NOURUTBARU_PEMEGANG, so
                                    // target screens can read them through those constants. All
                                    // three menu cases send the same two extras.
                                    i.putExtra("IDSubBidang",idbidang);
                                    i.putExtra("NoUrutBaru",noreg);
                                    context.startActivity(i);
                                    break;
                                case R.id.favourite:
                                    Intent f = new Intent(context, CariKegiatanActivity.class);
                                    f.putExtra("IDSubBidang",idbidang);
                                    f.putExtra("NoUrutBaru",noreg);
                                    context.startActivity(f);
                                    break;
                                case R.id.download:
                                    Intent d = new Intent(context, CariJenisKegiatanActivity.class);
                                    d.putExtra("IDSubBidang",idbidang);
                                    d.putExtra("NoUrutBaru",noreg);
                                    context.startActivity(d);
                                    break;
                            }
                            // Returning false reports the click as not consumed, including for
                            // item IDs that match no case.
                            return false;
                        }
                    });
                    popup.show();
                }
        });
    }


    @Override
    public int getItemCount() {
        return SubKlasifikasiList.size();
    }
}
