/*
 * Retrofit endpoint declarations for the remote API. They cover lookups of districts, talukas,
 * villages, crop seasons and crop names, plus login, track upload and visit-point fetch, and every
 * one is a POST. Each method returns a Call that the caller runs with execute or enqueue. Body
 * objects are converted by the Retrofit instance's configured converter.
 */
package dradaria.infolive.retro;

import dradaria.infolive.model.Crop;
import dradaria.infolive.model.CropSeason;
import dradaria.infolive.model.District;
import dradaria.infolive.model.LoginRequest;
import dradaria.infolive.model.PointRequest;
import dradaria.infolive.model.ResponseOutput;
import dradaria.infolive.model.Taluka;
import dradaria.infolive.model.Village;
import dradaria.infolive.model.VisitPoint;

import java.util.List;

import dorvovex.tracker.model.TrackerLog;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IRetro {

    /**
     * Both ids are sent as URL query parameters, not in the request body, even though the method
     * is POST.
     */
    @POST("GetVillage")
    Call<List<Village>> getVillages(@Query("DistrictId") int districtId, @Query("TalukaId") int talukaId);

    @POST("GetTaluka")
    Call<List<Taluka>> getTalukas(@Query("DistrictId") int districtId);

    @POST("GetDistrict")
    Call<List<District>> getDistricts();

    @POST("GISInsertUserDetails_v1")
    Call<List<ResponseOutput>> login(@Body LoginRequest loginRequest);

    /**
     * The reply comes back as a raw ResponseBody, so no conversion is applied to it.
     */
    @POST("GISTrackDetails_v1")
    Call<ResponseBody> uploadTrack(@Body List<TrackerLog> trackerLogList);

    @POST("GISUserAssignTrack_v1")
    Call<List<VisitPoint>> getVisitPoints(@Body PointRequest pointRequest);

    @POST("GetCropSeason")
    Call<List<CropSeason>> getCropSeasons();

    @POST("GetCropName")
    Call<List<Crop>> getCropNames(@Query("CropSeasonId")int cropSeasonId);
}
