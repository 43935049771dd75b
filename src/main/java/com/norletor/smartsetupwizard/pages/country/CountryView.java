/*
 * Empty view contract that CountryFragment implements and CountryPresenter's constructor takes.
 */
package com.norletor.smartsetupwizard.pages.country;

interface CountryView
{
}
