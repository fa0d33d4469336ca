/*
 * Serializable holder for three AreaInfo lists, prinvences, cities and areas, each with a plain
 * getter and setter. Lists are stored and returned by reference, and a list that was never set
 * stays null.
 */
package com.obvevex.xdfoode.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaInfoList implements Serializable
{
    /**
     * Serializing this object also serializes each AreaInfo, so that type must itself be
     * Serializable.
     */
    private ArrayList<AreaInfo> areas;
    private ArrayList<AreaInfo> cities;
    private ArrayList<AreaInfo> prinvences;
    
    public ArrayList<AreaInfo> getPrinvences() {
    	return prinvences;
    }
   
    
    public void setPrinvences(ArrayList<AreaInfo> prinvences) {
    	this.prinvences = prinvences;
    }
    
    public ArrayList<AreaInfo> getAreas()
    {
        return areas;
    }

    public void setAreas(ArrayList<AreaInfo> areas)
    {
        this.areas = areas;
    }

    public ArrayList<AreaInfo> getCities()
    {
        return cities;
    }

    public void setCities(ArrayList<AreaInfo> cities)
    {
        this.cities = cities;
    }
}
