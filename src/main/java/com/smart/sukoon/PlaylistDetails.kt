/*
 * Shows the playlist found at the "index" extra in PlaylistActivity.playlistStore, with its songs
 * in a vertical list. The add button opens a dialog listing every song of MainActivity.musicList,
 * and when that dialog closes the playlist's list is redrawn in full. The remove-all button asks
 * first and leaves the work to DialogClickListener with mode 1. position sits in the companion, so
 * it keeps naming the shown playlist after onCreate returns.
 */
package com.smart.sukoon

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.playlist.CancelListener
import app.playlist.DialogClickListener
import app.playlist.SongAdapter
import dialogs.DialogBuilder
import util.MusicUtils

/**
 * One playlist: its name, date and creator, its songs, and the controls that add songs and remove
 * them all.
 */
class PlaylistDetails : AppCompatActivity() {

    /**
     * Set in onCreate and read later by the add dialog's dismiss listener, which can only run
     * after onCreate.
     */
    lateinit var adapter: SongAdapter

    companion object {
        @JvmField val companion = this

        /** The index of the shown playlist in the store. */
        @JvmField var position = -1
    }

    /**
     * The dismiss listener redraws the whole list because any number of songs may have been added
     * or removed while the dialog was open.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(MainActivity.themes[MainActivity.themeIndex])
        setContentView(R.layout.activity_playlist_details)
        // With no "index" extra this is -1, so callers must always pass it.
        position = intent.getIntExtra("index", -1)
        val playlist = PlaylistActivity.playlistStore.playlists[position]
        findViewById<TextView>(R.id.playlistNamePD).text = playlist.name
        findViewById<TextView>(R.id.moreInfoPD).text = playlist.description + "\n" + playlist.createdBy
        val songsRV = findViewById<RecyclerView>(R.id.playlistDetailsRV)
        songsRV.layoutManager = LinearLayoutManager(this)
        adapter = SongAdapter(this, playlist.playlist, true, false, 0)
        songsRV.adapter = adapter
        findViewById<TextView>(R.id.addBtnPD).setOnClickListener {
            // A tap on a song of the device adds it to this playlist, a second tap removes it.
            val selection = RecyclerView(this)
            selection.layoutManager = LinearLayoutManager(this)
            selection.adapter = SongAdapter(this, MainActivity.musicList, false, true, 0)
            val dialogBuilder = DialogBuilder(this)
            dialogBuilder.setView(selection)
            // A null listener still closes the dialog, and closing runs the dismiss listener
            // below.
            dialogBuilder.setPositiveButton("OK", null)
            // Runs however the dialog closes: the OK button, back, or a tap outside.
            dialogBuilder.setOnDismissListener { adapter.notifyDataSetChanged() }
            dialogBuilder.show()
        }
        findViewById<TextView>(R.id.removeAllPD).setOnClickListener {
            val dialogBuilder = DialogBuilder(this)
            dialogBuilder.setTitle("Remove")
            dialogBuilder.setMessage("Do you want to remove all songs from playlist?")
            dialogBuilder.setPositiveButton("Yes", DialogClickListener(this, 1))
            dialogBuilder.setNegativeButton(CancelListener.CANCEL)
            val dialog = dialogBuilder.create()
            dialog.show()
            // Styled after show, because an AlertDialog has no buttons to colour until it is
            // shown.
            MusicUtils.styleDialog(this, dialog)
        }
    }
}
