/*
 * Empty subclass of Firebase's instance-ID service that adds no behaviour of its own.
 */
package com.caltafen.services;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMIDService extends FirebaseInstanceIdService
{

}
