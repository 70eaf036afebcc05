/*
 * Pulls the title, description, image and URL out of a page's HTML with regular expressions over
 * meta tags. Each value is the first capture group of the first match. A value that is not found
 * becomes an empty string, except the URL, which falls back to originalUrl.
 */
package io.belnelin.modules.share

import io.belnelin.entities.WebPageShareInfo

class WebPageShareInfoParser {
	/**
	 * Each pattern needs the attributes in double quotes, the name or property before content, and
	 * a closing "/>". Because "." does not match line breaks, a tag split over several lines is
	 * not found.
	 */
	private val titleMetaRegEx = "<meta.*?name=\"title\".*?content=\"(.*?)\".*?/>".toRegex()
	private val titleOgRegEx = "<meta.*?property=\"og:title\".*?content=\"(.*?)\".*?/>".toRegex()
	private val descriptionOgRegEx = "<meta.*?property=\"og:description\".*?content=\"(.*?)\".*?/>".toRegex()
	private val imageOgRegEx = "<meta.*?property=\"og:image\".*?content=\"(.*?)\".*?/>".toRegex()
	private val urlOgRegEx = "<meta.*?property=\"og:url\".*?content=\"(.*?)\".*?/>".toRegex()

	fun getWebPageShareInfo(pageContent: String, originalUrl: String): WebPageShareInfo {
		val webPageTitle = getWebPageTitle(pageContent)
		val webPageDescription =  getWebPageDescription(pageContent)
		val webPageImage = getWebPageImage(pageContent)
		val webPageUrl = getWebPageUrl(pageContent, originalUrl)

		return WebPageShareInfo(webPageTitle, webPageDescription, webPageImage, webPageUrl)
	}

	private fun getWebPageTitle(pageContent: String): String {
		// og:title wins, and the name="title" tag is used only when og:title is missing or empty.
		val webPageTitle = getTitleFromWebPageContent(pageContent, titleOgRegEx)

		return if (webPageTitle.isEmpty()) {
			getTitleFromWebPageContent(pageContent, titleMetaRegEx)
		} else {
			webPageTitle
		}
	}

	private fun getWebPageDescription(pageContent: String): String
		= descriptionOgRegEx.find(pageContent)?.groups?.get(1)?.value ?: ""

	private fun getWebPageImage(pageContent: String): String
		= imageOgRegEx.find(pageContent)?.groups?.get(1)?.value ?: ""

	private fun getWebPageUrl(pageContent: String, originalUrl: String): String
		= urlOgRegEx.find(pageContent)?.groups?.get(1)?.value ?: originalUrl

	private fun getTitleFromWebPageContent(content: String, pattern: Regex): String
		= pattern.find(content)?.groups?.get(1)?.value ?: ""
}
