/*
 * Shows SRT subtitles for a MediaPlayer. setSubFile parses the file into cues sorted by start
 * time. While the view is attached, run polls every 300 ms and, once a player, cues and the ready
 * flag are all present, shows the text of the cue covering the player's position.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obdefen.support.helpers.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Map;
import java.util.TreeMap;

public class SubtitleView extends AppCompatTextView implements Runnable {
  private static final String TAG             = "SubtitleView";
  private static final int    UPDATE_INTERVAL = 300;
  private boolean                ready;
  private Map<Long, Cue> cues;
  private MediaPlayer            player;

  public SubtitleView(Context context) {
    this(context, null);
  }

  public SubtitleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Walks the cues in start order and stops at the first one that starts after the position; the
   * last cue whose end is still ahead wins. For example, with 1000 to 3000 "A" and 2500 to 4000
   * "B", 2800 gives "B", 500 gives "" and 3000 gives "B", since end times are exclusive.
   */
  private String findCueText(long currentPosition) {
    String text = "";
    for (Map.Entry<Long, Cue> entry : cues.entrySet()) {
      if (currentPosition < entry.getKey()) {
        break;
      }
      if (currentPosition < entry.getValue().endMs) {
        text = entry.getValue().text;
      }
    }
    return text;
  }

  private Map<Long, Cue> loadCues(File srtFile) {
    Map<Long, Cue> result;
    FileInputStream fileInputStream = null;
    try {
      fileInputStream = new FileInputStream(srtFile);
      result = parseSrt(fileInputStream);
    } catch (Exception ignored) {
      result = null;
    } finally {
      StreamUtils.closeQuietly(fileInputStream);
    }
    return result;
  }

  private static long parseTimestamp(String ts) {
    // Expects "HH:MM:SS,mmm"; for example, "00:01:02,500" gives 62500 ms.
    String[] timeComponents = ts.split(":");
    long hours = Long.parseLong(timeComponents[0].trim());
    long minutes = Long.parseLong(timeComponents[1].trim());
    String[] secondComponents = timeComponents[2].split(",");
    long seconds = Long.parseLong(secondComponents[0].trim());
    long milliseconds = Long.parseLong(secondComponents[1].trim());
    return hours * 1000 * 60 * 60
        + minutes * 1000 * 60
        + seconds * 1000
        + milliseconds;
  }

  private static Map<Long, Cue> parseSrt(InputStream inputStream) throws IOException {
    LineNumberReader lr = new LineNumberReader(new InputStreamReader(inputStream, "UTF-8"));
    TreeMap<Long, Cue> cues = new TreeMap<>();
    // This read takes the cue number, whatever it holds, so each block must follow the single
    // blank line that ends the previous one; a second start at the same time replaces the first
    // cue.
    while (lr.readLine() != null) {
      String timeRange = lr.readLine();
      StringBuilder captions = new StringBuilder();
      String s;
      // Caption lines run until a blank line or end of file and are joined with newlines, then
      // trimmed.
      while ((s = lr.readLine()) != null && !s.trim().isEmpty()) {
        captions.append(s).append("\n");
      }
      String[] timeComponents = timeRange.split("-->");
      long startMs = parseTimestamp(timeComponents[0]);
      long endMs = parseTimestamp(timeComponents[1]);
      cues.put(startMs, new Cue(startMs, endMs, captions.toString().trim()));
    }
    return cues;
  }

  @Override
  public void draw(Canvas canvas) {
    // Draws the whole view three times onto the same canvas, each pass over the last.
    for (int i = 0; i < 3; i++) {
      super.draw(canvas);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Starts the polling loop; run reposts itself until detach removes it.
    post(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(this);
  }

  @Override
  public void run() {
    if (player != null && cues != null && ready) {
      try {
        // getCurrentPosition can throw IllegalStateException in some player states; the tick is
        // skipped and retried.
        setText(findCueText(player.getCurrentPosition()));
      } catch (IllegalStateException e) {
      }
    }
    // Reposted on every tick, so polling continues while attached even before a player, cues or
    // the ready flag are set.
    postDelayed(this, UPDATE_INTERVAL);
  }

  public void setPlayer(MediaPlayer mediaPlayer) {
    player = mediaPlayer;
  }

  public void setSubFile(File subFile) {
    cues = loadCues(subFile);
  }

  private static class Cue {
    long        startMs;
    long        endMs;
    String text;

    Cue(long startMs, long endMs, String text) {
      this.startMs = startMs;
      this.endMs = endMs;
      this.text = text;
    }
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }
}
