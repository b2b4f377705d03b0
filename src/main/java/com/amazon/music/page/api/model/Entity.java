/*
 * Wraps the typed item a page response carries, with one field for each possible item kind, each
 * filled by Gson from the matching JSON key. A getter returns null whenever its key is absent from
 * the JSON. Page holds one Entity under its "entity" key.
 */
package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Template model to implement Entity response template
 */
public class Entity implements Serializable {
  /**
   * Each field starts null and Gson sets only those whose keys appear, so several may be set at
   * once if the JSON holds several keys.
   */
  @SerializedName("button")
  private Button button = null;
  @SerializedName("barker")
  private Barker barker = null;
  @SerializedName("playlist")
  private Playlist playlist = null;
  @SerializedName("artist")
  private Artist artist = null;
  @SerializedName("album")
  private Album album = null;
  @SerializedName("station")
  private Station station = null;
  @SerializedName("genre")
  private Genre genre = null;
  @SerializedName("track")
  private Track track = null;
  @SerializedName("message")
  private Message message = null;
  @SerializedName("podcastShow")
  private PodcastShow podcastShow = null;
  @SerializedName("podcastEpisode")
  private PodcastEpisode podcastEpisode = null;
  @SerializedName("videoStory")
  private VideoStory videoStory = null;

  public Button getButton() {
    return button;
  }

  public Barker getBarker() {
    return barker;
  }

  public Playlist getPlaylist() {
    return playlist;
  }

  public Artist getArtist() {
    return artist;
  }

  public Album getAlbum() {
    return album;
  }

  public Station getStation() {
    return station;
  }

  public Genre getGenre() {
    return genre;
  }

  public Track getTrack() {
    return track;
  }

  public Message getMessage() {
    return message;
  }

  public PodcastShow getPodcastShow() {
    return podcastShow;
  }

  public PodcastEpisode getPodcastEpisode() {
    return podcastEpisode;
  }

  public VideoStory getVideoStory() {
    return videoStory;
  }
}
