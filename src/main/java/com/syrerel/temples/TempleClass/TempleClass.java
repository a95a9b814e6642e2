/*
 * Holds one temple record, from identity and description through contact details, coordinates,
 * travel information, two integer counts and a distance to a list of gallery images, and moves it
 * through Android Parcels. An instance is filled either by one of several constructors with long
 * fixed argument lists or by the setters, and is read through the getters or the package-private
 * fields. writeToParcel and the Parcel constructor mirror each other field by field and must
 * change together, since a Parcel holds values without names; the gallery list is always the last
 * entry. CREATOR hooks the Parcel constructor into Android's unparceling.
 */
package com.syrerel.temples.TempleClass;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable so an instance can be written into a Parcel and rebuilt from it by CREATOR.
 */
public class TempleClass implements Parcelable {
    /**
     * Package-private fields: classes in the same package can reach them directly, so a setter is
     * not the only way a value changes.
     */
    String tid,name;
    String description,mainTirthanker,address,city,state,country,phoneNo,faxNo,webSite,email;
    String nearestCity,surroundPlaces;
    /**
     * Parceled as ints; unlike the Strings these can never be null and default to 0.
     */
    int dharmShala,bhojanShala;
    String yearOld,nearestBusStop,nearestRailwayStation,nearestAirport,photo;
    /**
     * Latitude, longitude and zipcode stay Strings throughout, with no parsing or range check in
     * this class.
     */
    String latitude,longitude,zipcode;


    /**
     * Only area is private, so outside code must use getArea and setArea; it is written to the
     * Parcel just ahead of the gallery list.
     */
    private String area;
    String type;
    /**
     * Not derived from the coordinates anywhere in this class; it holds whatever a caller sets and
     * defaults to 0.0.
     */
    double distance;

    /**
     * Stored by reference from the constructor or setGalleryList; the Parcel constructor always
     * gives it a fresh list.
     */
    ArrayList<ImageGalleryClass> galleryList;



    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMainTirthanker() {
        return mainTirthanker;
    }

    public void setMainTirthanker(String maintirthanker) {
        this.mainTirthanker = maintirthanker;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneno) {
        this.phoneNo = phoneno;
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxno) {
        this.faxNo = faxno;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String website) {
        this.webSite = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNearestCity() {
        return nearestCity;
    }

    public void setNearestCity(String nearestcity) {
        this.nearestCity = nearestcity;
    }

    public String getSurroundPlaces() {
        return surroundPlaces;
    }

    public void setSurroundPlaces(String surroundplaces) {
        this.surroundPlaces = surroundplaces;
    }

    public int getDharmshala() {
        return dharmShala;
    }

    public void setDharmshala(int dharmshala) {
        this.dharmShala = dharmshala;
    }

    public int getBhojanshala() {
        return bhojanShala;
    }

    public void setBhojanshala(int bhojanshala) {
        this.bhojanShala = bhojanshala;
    }

    public String getYearOld() {
        return yearOld;
    }

    public void setYearOld(String yearold) {
        this.yearOld = yearold;
    }

    public String getNearestBusStop() {
        return nearestBusStop;
    }

    public void setNearestBusStop(String nearestbusstop) {
        this.nearestBusStop = nearestbusstop;
    }

    public String getNearestRailwayStation() {
        return nearestRailwayStation;
    }

    public void setNearestRailwayStation(String nearestrailwaystation) {
        this.nearestRailwayStation = nearestrailwaystation;
    }

    public String getNearestAirport() {
        return nearestAirport;
    }

    public void setNearestAirport(String nearestairport) {
        this.nearestAirport = nearestairport;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Hands out the stored list itself rather than a copy, so edits by the caller reach this
     * object and its next writeToParcel.
     */
    public ArrayList<ImageGalleryClass> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(ArrayList<ImageGalleryClass> galleryList) {
        this.galleryList = galleryList;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }




    /**
     * Everything starts null or zero; used when fields are set one by one afterwards.
     */
    public TempleClass(){
    }

    /**
     * Only name and coordinates are set, so the remaining Strings and galleryList are parceled as
     * nulls.
     */
    public TempleClass(String name, String lat, String lng){
        this.name=name;
        this.latitude=lat;
        this.longitude=lng;
    }




    /**
     * Covers every field but zipcode, left null; type and galleryList follow distance in the
     * argument order.
     */
    public TempleClass(String tid, String name, String description, String maintirthanker, String address, String city, String state, String country, String phoneno, String faxno, String website, String email, String nearestcity, String surroundplaces, int dharmshala, int bhojanshala, String yearold, String nearestbusstop, String nearestrailwaystation, String nearestairport, String photo, String latitude, String longitude, double distance, String type, ArrayList<ImageGalleryClass> galleryList, String area) {
        this.tid = tid;
        this.name = name;
        this.description = description;
        this.mainTirthanker = maintirthanker;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
        this.phoneNo = phoneno;
        this.faxNo = faxno;
        this.webSite = website;
        this.email = email;
        this.nearestCity = nearestcity;
        this.surroundPlaces = surroundplaces;
        this.dharmShala = dharmshala;
        this.bhojanShala = bhojanshala;
        this.yearOld = yearold;
        this.nearestBusStop = nearestbusstop;
        this.nearestRailwayStation = nearestrailwaystation;
        this.nearestAirport = nearestairport;
        this.photo = photo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.type=type;
        this.galleryList=galleryList;
        this.area=area;
    }

    /**
     * Takes all 28 fields, the previous list plus zipcode before area. The Strings share one type,
     * so an argument given in the wrong slot still compiles and silently fills the wrong field.
     */
    public TempleClass(String tid, String name, String description, String maintirthanker, String address, String city, String state, String country, String phoneno, String faxno, String website, String email, String nearestcity, String surroundplaces, int dharmshala, int bhojanshala, String yearold, String nearestbusstop, String nearestrailwaystation, String nearestairport, String photo, String latitude, String longitude, double distance, String type, ArrayList<ImageGalleryClass> galleryList, String zipcode, String area) {
        this.tid = tid;
        this.name = name;
        this.description = description;
        this.mainTirthanker = maintirthanker;
        this.type=type;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
        this.phoneNo = phoneno;
        this.faxNo = faxno;
        this.webSite = website;
        this.email = email;
        this.nearestCity = nearestcity;
        this.surroundPlaces = surroundplaces;
        this.dharmShala = dharmshala;
        this.bhojanShala = bhojanshala;
        this.yearOld = yearold;
        this.nearestBusStop = nearestbusstop;
        this.nearestRailwayStation = nearestrailwaystation;
        this.nearestAirport = nearestairport;
        this.photo = photo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.galleryList = galleryList;
        this.zipcode=zipcode;
        this.area=area;
    }

    /**
     * tid, type and galleryList stay null here. With 25 arguments, one fewer than the next
     * constructor, which only adds a leading type, the number of arguments passed decides which of
     * the two is called.
     */
    public TempleClass(String name, String description, String maintirthanker, String address, String city, String state, String country, String phoneno, String faxno, String website, String email, String nearestcity, String surroundplaces, int dharmshala, int bhojanshala, String yearold, String nearestbusstop, String nearestrailwaystation, String nearestairport, String photo, String latitude, String longitude, double distance,String zipcode,String area) {
        this.name = name;
        this.description = description;
        this.mainTirthanker = maintirthanker;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
        this.phoneNo = phoneno;
        this.faxNo = faxno;
        this.webSite = website;
        this.email = email;
        this.nearestCity = nearestcity;
        this.surroundPlaces = surroundplaces;
        this.dharmShala = dharmshala;
        this.bhojanShala = bhojanshala;
        this.yearOld = yearold;
        this.nearestBusStop = nearestbusstop;
        this.nearestRailwayStation = nearestrailwaystation;
        this.nearestAirport = nearestairport;
        this.photo = photo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.zipcode=zipcode;
        this.area=area;
    }

    /**
     * Like the previous one with type added first; tid and galleryList stay null.
     */
    public TempleClass(String type, String name, String description, String maintirthanker, String address, String city, String state, String country, String phoneno, String faxno, String website, String email, String nearestcity, String surroundplaces, int dharmshala, int bhojanshala, String yearold, String nearestbusstop, String nearestrailwaystation, String nearestairport, String photo, String latitude, String longitude, double distance,String zipcode,String area) {
        this.type=type;
        this.name = name;
        this.description = description;
        this.mainTirthanker = maintirthanker;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
        this.phoneNo = phoneno;
        this.faxNo = faxno;
        this.webSite = website;
        this.email = email;
        this.nearestCity = nearestcity;
        this.surroundPlaces = surroundplaces;
        this.dharmShala = dharmshala;
        this.bhojanShala = bhojanshala;
        this.yearOld = yearold;
        this.nearestBusStop = nearestbusstop;
        this.nearestRailwayStation = nearestrailwaystation;
        this.nearestAirport = nearestairport;
        this.photo = photo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.zipcode=zipcode;
        this.area=area;
    }




    /**
     * Reads in the same sequence writeToParcel writes, including type in fifth place, the ints
     * after surroundPlaces and the double after longitude. Because reads are positional, moving
     * one write alone hands each later field its neighbour's value.
     */
    public TempleClass(Parcel in) {
        this.tid = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.mainTirthanker = in.readString();
        this.type=in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.country = in.readString();
        this.phoneNo = in.readString();
        this.faxNo = in.readString();
        this.webSite = in.readString();
        this.email = in.readString();
        this.nearestCity = in.readString();
        this.surroundPlaces = in.readString();
        this.dharmShala = in.readInt();
        this.bhojanShala = in.readInt();
        this.yearOld = in.readString();
        this.nearestBusStop = in.readString();
        this.nearestRailwayStation = in.readString();
        this.nearestAirport = in.readString();
        this.photo = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.distance = in.readDouble();
        this.zipcode=in.readString();
        this.area=in.readString();

        // Nothing has assigned galleryList yet, so this always creates the list; readTypedList
        // needs an existing list to fill.
        if(galleryList==null){
            galleryList = new ArrayList<>();
        }

        // Consumes the list written last by writeToParcel, rebuilding each item with
        // ImageGalleryClass.CREATOR.
        in.readTypedList(galleryList,ImageGalleryClass.CREATOR);
    }

    /**
     * 0 since no value written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field on each call regardless of flags, nulls included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(mainTirthanker);
        dest.writeString(type);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(phoneNo);
        dest.writeString(faxNo);
        dest.writeString(webSite);
        dest.writeString(email);
        dest.writeString(nearestCity);
        dest.writeString(surroundPlaces);
        // Written as ints between surroundPlaces and yearOld; the reader calls readInt twice at
        // the same point.
        dest.writeInt(dharmShala);
        dest.writeInt(bhojanShala);
        dest.writeString(yearOld);
        dest.writeString(nearestBusStop);
        dest.writeString(nearestRailwayStation);
        dest.writeString(nearestAirport);
        dest.writeString(photo);
        dest.writeString(latitude);
        dest.writeString(longitude);
        // The one double in the layout, between longitude and zipcode.
        dest.writeDouble(distance);
        dest.writeString(zipcode);
        dest.writeString(area);
        // Goes after all scalars so the reader takes it last; ImageGalleryClass writes each
        // element itself.
        dest.writeTypedList(galleryList);
    }

    /**
     * Android finds this static field by name when unparceling; createFromParcel runs the Parcel
     * constructor above and newArray gives a TempleClass array of the requested size.
     */
    public static final Parcelable.Creator<TempleClass> CREATOR = new Parcelable.Creator<TempleClass>(){

        @Override
        public TempleClass[] newArray(int size) {
            return new TempleClass[size];
        }

        @Override
        public TempleClass createFromParcel(Parcel source) {
            return new TempleClass(source);
        }
    };

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
