// Stand-in for ML Kit's barcode parcel zzu (ML Kit is not served): the scanned barcode's fields.
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.graphics.Point;

public class zzu {
    public int zza, zzd;
    public String zzb, zzc;
    public Point[] zze;
    public Email zzf;
    public Phone zzg;
    public Pair zzh, zzj;
    public Wifi zzi;
    public Geo zzk;
    public Event zzl;
    public Contact zzm;
    public License zzn;
    public byte[] zzo;

    public static class Email { public int zza; public String zzb, zzc, zzd; }
    public static class Phone { public int zza; public String zzb; }
    public static class Pair { public String zza, zzb; }
    public static class Wifi { public String zza, zzb; public int zzc; }
    public static class Geo { public double zza, zzb; }
    public static class Time { public String zzh; }
    public static class Event { public String zza, zzb, zzc, zzd, zze; public Time zzf, zzg; }
    public static class Name { public String zza, zzb, zzc, zzd, zze, zzf, zzg; }
    public static class Address { public int zza; public String[] zzb; }
    public static class Contact {
        public Name zza; public String zzb, zzc; public Phone[] zzd; public Email[] zze;
        public String[] zzf; public Address[] zzg;
    }
    public static class License { public String zza, zzb, zzc, zzd, zze, zzf, zzg, zzh, zzi, zzj, zzk, zzl, zzm, zzn; }
}
