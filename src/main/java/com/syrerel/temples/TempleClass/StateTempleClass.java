/*
 * Holds one temple record as plain fields and carries it between Android components as a Parcel.
 * The fields cover identity, description, contact details, location and travel information, two
 * integer counts, a distance and a list of gallery images. Callers fill an instance through one of
 * several overlapping constructors or field by field through the setters, then read it back
 * through the getters or straight from the package-private fields. writeToParcel and the Parcel
 * constructor must walk the fields in the same order and with the same types, because a Parcel
 * stores values only, with the gallery list always last. The CREATOR rebuilds instances through
 * TempleClass's Parcel constructor, which reads the identical layout.
 */
package com.syrerel.temples.TempleClass;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable lets an instance be flattened into a Parcel with writeToParcel and rebuilt from it,
 * rather than serialized field by field by the caller.
 */
public class StateTempleClass implements Parcelable {
    /**
     * Fields with no access modifier are package-private, so any class in this package can read or
     * overwrite them without going through the setters.
     */
    String tid,name;
    String description,mainTirthanker,address,city,state,country,phoneNo,faxNo,webSite,email;
    String nearestCity,surroundPlaces;
    /**
     * Kept and parceled as int, so an unset value reads back as 0 rather than null, unlike the
     * String fields around it.
     */
    int dharmShala,bhojanShala;
    String yearOld,nearestBusStop,nearestRailwayStation,nearestAirport,photo;
    /**
     * Coordinates and zipcode are held as text; nothing in this class parses them, so any numeric
     * check belongs to the caller.
     */
    String latitude,longitude,zipcode;


    /**
     * area is the one private field, reachable from outside only through getArea and setArea; it
     * is parceled just before the gallery list.
     */
    private String area;
    String type;
    /**
     * distance is only stored here, never computed from latitude and longitude; a caller sets it,
     * and it stays 0.0 otherwise.
     */
    double distance;

    /**
     * Holds by reference whatever list a constructor or setGalleryList receives; after unparceling
     * it is a new list filled from the Parcel.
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
     * Returns the held list itself, so a caller's additions or removals change this object and
     * whatever writeToParcel writes later.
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
     * Leaves every String and the list null and both ints and distance at zero, for callers that
     * fill the object through setters.
     */
    public StateTempleClass(){
    }

    /**
     * Sets only name and the two coordinates; tid, type, zipcode, area and galleryList stay null,
     * so writeToParcel writes them as nulls.
     */
    public StateTempleClass(String name,String lat,String lng){
        this.name=name;
        this.latitude=lat;
        this.longitude=lng;
    }




    /**
     * Sets every field except zipcode, which stays null; note that type and galleryList come after
     * distance here, not near the start.
     */
    public StateTempleClass(String tid, String name, String description, String maintirthanker, String address, String city, String state, String country, String phoneno, String faxno, String website, String email, String nearestcity, String surroundplaces, int dharmshala, int bhojanshala, String yearold, String nearestbusstop, String nearestrailwaystation, String nearestairport, String photo, String latitude, String longitude, double distance, String type, ArrayList<ImageGalleryClass> galleryList, String area) {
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
     * Fullest form with 28 parameters, the previous list plus zipcode between galleryList and
     * area; since most arguments are Strings, swapping two of them compiles without error and
     * simply lands text in the wrong field.
     */
    public StateTempleClass(String tid, String name, String description, String maintirthanker, String address, String city, String state, String country, String phoneno, String faxno, String website, String email, String nearestcity, String surroundplaces, int dharmshala, int bhojanshala, String yearold, String nearestbusstop, String nearestrailwaystation, String nearestairport, String photo, String latitude, String longitude, double distance, String type, ArrayList<ImageGalleryClass> galleryList, String zipcode, String area) {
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
     * Leaves tid, type and galleryList null. It takes 25 arguments against 26 for the next
     * constructor, whose only extra is a leading type string, so the argument count alone decides
     * which of the two runs.
     */
    public StateTempleClass(String name, String description, String maintirthanker, String address, String city, String state, String country, String phoneno, String faxno, String website, String email, String nearestcity, String surroundplaces, int dharmshala, int bhojanshala, String yearold, String nearestbusstop, String nearestrailwaystation, String nearestairport, String photo, String latitude, String longitude, double distance,String zipcode,String area) {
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
     * Same as the previous form with type placed first; tid and galleryList stay null.
     */
    public StateTempleClass(String type, String name, String description, String maintirthanker, String address, String city, String state, String country, String phoneno, String faxno, String website, String email, String nearestcity, String surroundplaces, int dharmshala, int bhojanshala, String yearold, String nearestbusstop, String nearestrailwaystation, String nearestairport, String photo, String latitude, String longitude, double distance,String zipcode,String area) {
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
     * Reads in exactly the order writeToParcel writes: type fifth after mainTirthanker, the two
     * ints after surroundPlaces, the double after longitude. For example, if type were written
     * after address but still read fifth, type would receive the address text and every later
     * string would shift by one field.
     */
    public StateTempleClass(Parcel in) {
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

        // galleryList has no initializer and nothing before this point assigns it, so the branch
        // always runs; readTypedList fills an existing list in place rather than returning one.
        if(galleryList==null){
            galleryList = new ArrayList<>();
        }

        // Read last, matching the writeTypedList call that ends writeToParcel; each element is
        // rebuilt through ImageGalleryClass.CREATOR.
        in.readTypedList(galleryList,ImageGalleryClass.CREATOR);
    }

    /**
     * Returns 0 because none of the parceled values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is never consulted; every field is written on each call, null Strings included.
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
        // The two counts go between surroundPlaces and yearOld, so the reader must call readInt at
        // exactly that point.
        dest.writeInt(dharmShala);
        dest.writeInt(bhojanShala);
        dest.writeString(yearOld);
        dest.writeString(nearestBusStop);
        dest.writeString(nearestRailwayStation);
        dest.writeString(nearestAirport);
        dest.writeString(photo);
        dest.writeString(latitude);
        dest.writeString(longitude);
        // distance is the only double in the layout, written after longitude and before zipcode.
        dest.writeDouble(distance);
        dest.writeString(zipcode);
        dest.writeString(area);
        // The list goes after every scalar so the reader can consume it last; each
        // ImageGalleryClass element writes itself.
        dest.writeTypedList(galleryList);
    }

    /**
     * Android looks this static field up by name when unparceling. createFromParcel passes the
     * Parcel to TempleClass's Parcel constructor, which reads the same field order that
     * writeToParcel above writes, and newArray returns a TempleClass array of the requested size.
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
