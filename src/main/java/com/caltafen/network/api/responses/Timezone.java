/*
 * Holds one timezone entry from the API, stored in Realm by id. Each entry pairs a display name
 * with a java.util.TimeZone id and an offset that Driver.saveInfo treats as whole hours.
 */
package com.caltafen.network.api.responses;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

public class Timezone extends RealmObject {

  // partial static data, useful when USA default is needed
  public static Timezone UTC = new Timezone(0, "UTC", "UTC", 0);
  public static Timezone USA_DEFAULT = new Timezone(999, "USA DEFAULT", "USA DEFAULT", -6);

  @SerializedName("name")
  private String name;

  @SerializedName("id")
  @Index
  @PrimaryKey
  private int id;

  @SerializedName("android_tz")
  private String timeZone;

  @SerializedName("offset")
  private int offset;

  public Timezone() {
    // Empty constructor required for RealmObject.
  }

  public Timezone(int id, String name, String timeZone, int offset) {
    this.id = id;
    this.name = name;
    this.timeZone = timeZone;
    this.offset = offset;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /**
   * java.util.TimeZone.getTimeZone falls back to GMT for an id it does not recognise, so an
   * unknown android_tz value yields GMT.
   */
  public TimeZone getSystemTimeZone() {
    return TimeZone.getTimeZone(timeZone);
  }

  public DateTimeZone getJodaTimeZone() {
    TimeZone systemTimeZone = getSystemTimeZone();
    return systemTimeZone != null ? DateTimeZone.forTimeZone(systemTimeZone) : null;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  /**
   * Expects a JSON array. The anonymous TypeToken keeps the List<Timezone> element type, which a
   * plain class literal would lose to erasure.
   */
  public static List<Timezone> fromJson(JsonElement rawData) {
    return new GsonBuilder().create().fromJson(rawData, new TypeToken<List<Timezone>>() {
    }.getType());
  }
}
